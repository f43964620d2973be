/*
 * Binds the video_layout tree: a fullscreen toggle, a play/pause image, a seek bar with a tooltip
 * and remaining-time label, two plain views and a MyVideoView player, all under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind resolves each child by id in a
 * fixed order, and the binding exposes each resolved view as a final field. The first missing
 * child stops binding with a NullPointerException that names its resource. videoConstraint is the
 * root itself, so it and getRoot are one object.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draleria.draleria.R;
import com.draleria.draleria.utils.MyVideoView;

public final class VideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final TextView seekbarTooltip;

  @NonNull
  public final View tvBorder;

  @NonNull
  public final View tvStand;

  @NonNull
  public final ConstraintLayout videoConstraint;

  @NonNull
  public final ImageView videoPlayPause;

  @NonNull
  public final TextView videoRemainingTime;

  @NonNull
  public final SeekBar videoSeekbar;

  @NonNull
  public final MyVideoView vimeoPlayer;

  private VideoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fullscreen,
      @NonNull TextView seekbarTooltip, @NonNull View tvBorder, @NonNull View tvStand,
      @NonNull ConstraintLayout videoConstraint, @NonNull ImageView videoPlayPause,
      @NonNull TextView videoRemainingTime, @NonNull SeekBar videoSeekbar,
      @NonNull MyVideoView vimeoPlayer) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
    this.seekbarTooltip = seekbarTooltip;
    this.tvBorder = tvBorder;
    this.tvStand = tvStand;
    this.videoConstraint = videoConstraint;
    this.videoPlayPause = videoPlayPause;
    this.videoRemainingTime = videoRemainingTime;
    this.videoSeekbar = videoSeekbar;
    this.vimeoPlayer = vimeoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflated root takes layout params from it but is attached only by
    // the addView call below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it identifies the failing view. With
    // fullscreen present but seekbar_tooltip absent, id ends as R.id.seekbar_tooltip and the later
    // lookups never run.
    missingId: {
      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.seekbar_tooltip;
      TextView seekbarTooltip = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTooltip == null) {
        break missingId;
      }

      id = R.id.tv_border;
      View tvBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvBorder == null) {
        break missingId;
      }

      id = R.id.tv_stand;
      View tvStand = ViewBindings.findChildViewById(rootView, id);
      if (tvStand == null) {
        break missingId;
      }

      // videoConstraint is taken from rootView directly rather than found by id, so it cannot be
      // missing. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout videoConstraint = (ConstraintLayout) rootView;

      id = R.id.video_play_pause;
      ImageView videoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayPause == null) {
        break missingId;
      }

      id = R.id.video_remaining_time;
      TextView videoRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (videoRemainingTime == null) {
        break missingId;
      }

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      id = R.id.vimeoPlayer;
      // The lookup is typed as MyVideoView, so the vimeoPlayer id must sit on a MyVideoView in the
      // layout or the assignment fails with a ClassCastException.
      MyVideoView vimeoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPlayer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as videoConstraint, so code that
      // changes either reference changes the same view.
      return new VideoLayoutBinding((ConstraintLayout) rootView, fullscreen, seekbarTooltip,
          tvBorder, tvStand, videoConstraint, videoPlayPause, videoRemainingTime, videoSeekbar,
          vimeoPlayer);
    }
    // Only reached through a break; getResourceName turns the stored id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
