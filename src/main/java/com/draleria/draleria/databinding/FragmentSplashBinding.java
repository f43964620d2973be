/*
 * Inflates fragment_splash and binds twelve child views, of which only logo and version are
 * required. The other ten lookups store null when their ID is absent, and binding still succeeds.
 * The root is kept as a plain View with no cast, so the layout's top-level element may be any view
 * type. bind reaches its exception only through the logo or version checks, and both inflate
 * overloads end in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.draleria.draleria.R;

/**
 * com.draleria.draleria.databinding.FragmentSplashBinding Binding for fragment_splash.xml.
 */
public final class FragmentSplashBinding implements ViewBinding {
  /**
   * Stored uncast, unlike bindings whose root is a ConstraintLayout.
   */
  @NonNull
  private final View rootView;

  /**
   * bind stores null here when the ID is not found. Callers must check for null before using this
   * field, and the same applies to every other Nullable field in this class.
   */
  @Nullable
  public final LottieAnimationView animationView;

  @Nullable
  public final View background;

  @Nullable
  public final Button btnAnimate;

  @Nullable
  public final TextView devCode;

  @Nullable
  public final View line1;

  @Nullable
  public final View line2;

  @Nullable
  public final View line3;

  @Nullable
  public final View line4;

  /**
   * bind throws instead of building a binding without this view.
   */
  @NonNull
  public final ImageView logo;

  @Nullable
  public final TextView title;

  /**
   * Required just like logo; a null lookup ends binding.
   */
  @NonNull
  public final TextView version;

  @Nullable
  public final TextView view;

  /**
   * Private, so instances come only from bind. Nullable parameters accept null exactly as bind
   * passes it.
   */
  private FragmentSplashBinding(@NonNull View rootView, @Nullable LottieAnimationView animationView,
      @Nullable View background, @Nullable Button btnAnimate, @Nullable TextView devCode,
      @Nullable View line1, @Nullable View line2, @Nullable View line3, @Nullable View line4,
      @NonNull ImageView logo, @Nullable TextView title, @NonNull TextView version,
      @Nullable TextView view) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.background = background;
    this.btnAnimate = btnAnimate;
    this.devCode = devCode;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.logo = logo;
    this.title = title;
    this.version = version;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching is done by
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Only logo and version are required; a missing one breaks out to the exception below.
    int id;
    // Only the two required lookups write their ID to id. The optional lookups pass the ID
    // directly, so after a break id names whichever of logo or version was missing.
    missingId: {
      // Optional lookup with no null check; a missing view simply leaves this local null.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);

      View background = ViewBindings.findChildViewById(rootView, R.id.background);

      Button btnAnimate = ViewBindings.findChildViewById(rootView, R.id.btn_animate);

      TextView devCode = ViewBindings.findChildViewById(rootView, R.id.dev_code);

      View line1 = ViewBindings.findChildViewById(rootView, R.id.line1);

      View line2 = ViewBindings.findChildViewById(rootView, R.id.line2);

      View line3 = ViewBindings.findChildViewById(rootView, R.id.line3);

      View line4 = ViewBindings.findChildViewById(rootView, R.id.line4);

      // id is set before the search so that a null result can be reported by name.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      TextView view = ViewBindings.findChildViewById(rootView, R.id.view);

      // The root is passed as is, so no ClassCastException is possible here whatever the root's
      // type.
      return new FragmentSplashBinding(rootView, animationView, background, btnAnimate, devCode,
          line1, line2, line3, line4, logo, title, version, view);
    }
    // Reached only from the logo or version checks; the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
