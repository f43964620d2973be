/*
 * Binds the fragment_languages layout: two RecyclerViews, several text views, a share button,
 * plain views such as separator and spinner, and several optional views including Lottie
 * animations and a ScrollView. inflate creates the tree detached and passes it to bind. bind
 * searches the ids in a fixed order, throws on the first required view not found, and skips the
 * null check for the six @Nullable ones. The private constructor copies all results into final
 * fields, so a binding never changes after bind returns.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.draleria.draleria.R;

public final class FragmentLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView courseDetails;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final TextView devCode;

  @NonNull
  public final RecyclerView languageList;

  @Nullable
  public final ImageView languageListBackgroundImage;

  @Nullable
  public final LottieAnimationView lottieAnimationView;

  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView shareButton;

  /**
   * Typed as plain View, so any view class carrying the spinner id satisfies the lookup. Callers
   * need a cast to reach subclass methods; separator works the same way.
   */
  @NonNull
  public final View spinner;

  @Nullable
  public final View spinnerBackground;

  @Nullable
  public final LottieAnimationView spinnerLottie;

  @NonNull
  public final TextView toolbar;

  private FragmentLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView courseDetails, @NonNull RecyclerView courseList, @NonNull TextView devCode,
      @NonNull RecyclerView languageList, @Nullable ImageView languageListBackgroundImage,
      @Nullable LottieAnimationView lottieAnimationView, @Nullable ScrollView scrollView,
      @NonNull View separator, @NonNull ImageView shareButton, @NonNull View spinner,
      @Nullable View spinnerBackground, @Nullable LottieAnimationView spinnerLottie,
      @NonNull TextView toolbar) {
    this.rootView = rootView;
    this.courseDetails = courseDetails;
    this.courseList = courseList;
    this.devCode = devCode;
    this.languageList = languageList;
    this.languageListBackgroundImage = languageListBackgroundImage;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollView = scrollView;
    this.separator = separator;
    this.shareButton = shareButton;
    this.spinner = spinner;
    this.spinnerBackground = spinnerBackground;
    this.spinnerLottie = spinnerLottie;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree; parent only supplies layout parameters. Attachment is
    // done by hand below, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the last required lookup, which runs in this order: courseDetails, courseList,
    // dev_code, languageList, separator, shareButton, spinner, toolbar. Only the first missing
    // view is reported. For example, if courseList and toolbar are both absent, the message names
    // courseList.
    missingId: {
      id = R.id.courseDetails;
      TextView courseDetails = ViewBindings.findChildViewById(rootView, id);
      if (courseDetails == null) {
        break missingId;
      }

      id = R.id.courseList;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.languageList;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      // Optional views: absent in some layout configurations
      ImageView languageListBackgroundImage = ViewBindings.findChildViewById(rootView,
          R.id.languageList_background_image);

      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView,
          R.id.lottieAnimationView);

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);

      // The three optional lookups above do not assign id, so bind continues when they are absent.
      // The same holds for spinner_background and spinner_lottie below.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      View spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // It is looked up between required views but with no null check, so its absence never stops
      // the binding.
      View spinnerBackground = ViewBindings.findChildViewById(rootView, R.id.spinner_background);

      LottieAnimationView spinnerLottie = ViewBindings.findChildViewById(rootView,
          R.id.spinner_lottie);

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // required child was found.
      return new FragmentLanguagesBinding((ConstraintLayout) rootView, courseDetails, courseList,
          devCode, languageList, languageListBackgroundImage, lottieAnimationView, scrollView,
          separator, shareButton, spinner, spinnerBackground, spinnerLottie, toolbar);
    }
    // The message carries the full resource name of the first missing required view, resolved from
    // the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
