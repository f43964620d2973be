/*
 * Inflates fragment_lessons and fills nineteen public fields. Eighteen of them come from child-ID
 * lookups in declaration order. One of those lookups, includedVideo, is passed to
 * VideoLayoutBinding.bind and kept as a nested binding instead of a view. The remaining field,
 * constraintParent, is the root itself. The first lookup that returns null stops binding with a
 * NullPointerException that carries that ID's resource name. Both inflate overloads end in bind,
 * and the root must be a ConstraintLayout.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draleria.draleria.R;

/**
 * com.draleria.draleria.databinding.FragmentLessonsBinding Binding for fragment_lessons.xml.
 */
public final class FragmentLessonsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as constraintParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ads;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView closePdf;

  /**
   * Not looked up by ID. bind assigns the cast root here, so constraintParent and getRoot() return
   * one and the same instance.
   */
  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView devCode;

  /**
   * Holds a binding, not a view. Views inside the included layout are reached through this
   * object's own fields.
   */
  @NonNull
  public final VideoLayoutBinding includedVideo;

  @NonNull
  public final RecyclerView lessons;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView pdfButton;

  @NonNull
  public final FloatingActionButton pdfFab;

  @NonNull
  public final ProgressBar pdfProgressBar;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final RecyclerView pdfs;

  @NonNull
  public final ImageView purchasedTrophy;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView toolbar;

  @NonNull
  public final LottieAnimationView videoLottiePlaceholder;

  @NonNull
  public final ImageView videosButton;

  /**
   * Private, so instances come only from bind. includedVideo arrives as the nested binding already
   * built from the raw included view.
   */
  private FragmentLessonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ads, @NonNull ImageView back, @NonNull ImageView closePdf,
      @NonNull ConstraintLayout constraintParent, @NonNull ImageView courseImage,
      @NonNull TextView devCode, @NonNull VideoLayoutBinding includedVideo,
      @NonNull RecyclerView lessons, @NonNull View overlay, @NonNull ImageView pdfButton,
      @NonNull FloatingActionButton pdfFab, @NonNull ProgressBar pdfProgressBar,
      @NonNull PDFView pdfView, @NonNull RecyclerView pdfs, @NonNull ImageView purchasedTrophy,
      @NonNull View separator, @NonNull TextView toolbar,
      @NonNull LottieAnimationView videoLottiePlaceholder, @NonNull ImageView videosButton) {
    this.rootView = rootView;
    this.ads = ads;
    this.back = back;
    this.closePdf = closePdf;
    this.constraintParent = constraintParent;
    this.courseImage = courseImage;
    this.devCode = devCode;
    this.includedVideo = includedVideo;
    this.lessons = lessons;
    this.overlay = overlay;
    this.pdfButton = pdfButton;
    this.pdfFab = pdfFab;
    this.pdfProgressBar = pdfProgressBar;
    this.pdfView = pdfView;
    this.pdfs = pdfs;
    this.purchasedTrophy = purchasedTrophy;
    this.separator = separator;
    this.toolbar = toolbar;
    this.videoLottiePlaceholder = videoLottiePlaceholder;
    this.videosButton = videosButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout params on the root's XML are not resolved against a container
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params. The explicit
    // addView then attaches, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lessons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Labeled block. Each checked lookup stores its ID in id first, so a break leaves id naming
    // the view that was missing. For example, if pdf_fab is absent, id is R.id.pdf_fab when
    // control reaches the exception.
    missingId: {
      id = R.id.ads;
      LottieAnimationView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close_pdf;
      ImageView closePdf = ViewBindings.findChildViewById(rootView, id);
      if (closePdf == null) {
        break missingId;
      }

      // No lookup or null check here. If the root is some other type, this cast throws
      // ClassCastException rather than the NullPointerException below.
      ConstraintLayout constraintParent = (ConstraintLayout) rootView;

      id = R.id.course_image;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.includedVideo;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View includedVideo = ViewBindings.findChildViewById(rootView, id);
      if (includedVideo == null) {
        break missingId;
      }
      // Runs in the middle of the sequence. If VideoLayoutBinding.bind throws, it does so before
      // lessons and the later IDs in this layout are checked.
      VideoLayoutBinding binding_includedVideo = VideoLayoutBinding.bind(includedVideo);

      id = R.id.lessons;
      RecyclerView lessons = ViewBindings.findChildViewById(rootView, id);
      if (lessons == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pdf_button;
      ImageView pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.pdf_fab;
      FloatingActionButton pdfFab = ViewBindings.findChildViewById(rootView, id);
      if (pdfFab == null) {
        break missingId;
      }

      id = R.id.pdf_progressBar;
      ProgressBar pdfProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfProgressBar == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.pdfs;
      RecyclerView pdfs = ViewBindings.findChildViewById(rootView, id);
      if (pdfs == null) {
        break missingId;
      }

      id = R.id.purchased_trophy;
      ImageView purchasedTrophy = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTrophy == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_lottie_placeholder;
      LottieAnimationView videoLottiePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoLottiePlaceholder == null) {
        break missingId;
      }

      id = R.id.videos_button;
      ImageView videosButton = ViewBindings.findChildViewById(rootView, id);
      if (videosButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The root is cast again here, and both
      // casts refer to the object already stored as constraintParent.
      return new FragmentLessonsBinding((ConstraintLayout) rootView, ads, back, closePdf,
          constraintParent, courseImage, devCode, binding_includedVideo, lessons, overlay, pdfButton,
          pdfFab, pdfProgressBar, pdfView, pdfs, purchasedTrophy, separator, toolbar,
          videoLottiePlaceholder, videosButton);
    }
    // The message uses the resource name of the recorded ID, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
