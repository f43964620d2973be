/*
 * Inflates fragment_splash_org and resolves six child views, all required, into final fields. bind
 * checks them in field order and throws a NullPointerException naming the first ID not found. The
 * root must be a ConstraintLayout because it is cast before construction. Unlike
 * FragmentSplashBinding, here title, devCode and animationView are non-null whenever a binding
 * exists.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.draleria.draleria.R;

/**
 * com.draleria.draleria.databinding.FragmentSplashOrgBinding Binding for fragment_splash_org.xml.
 */
public final class FragmentSplashOrgBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button crashButton;

  @NonNull
  public final TextView devCode;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance has passed bind's six null checks.
   */
  private FragmentSplashOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button crashButton,
      @NonNull TextView devCode, @NonNull ImageView logo, @NonNull TextView title,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.crashButton = crashButton;
    this.devCode = devCode;
    this.logo = logo;
    this.title = title;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. The addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashOrgBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Labeled block. Each lookup writes its ID to id before searching, so a break leaves id naming
    // the missing view. For example, an absent crash_button leaves id equal to R.id.crash_button.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.crash_button;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentSplashOrgBinding((ConstraintLayout) rootView, animationView, crashButton,
          devCode, logo, title, version);
    }
    // getResourceName gives the readable package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
