/*
 * Inflates the fragment_languages_tv layout and looks up nine child views by ID, storing each in a
 * final field so callers can reach it without searching the tree again. Both inflate overloads end
 * in bind. bind searches the tree for each ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The root is cast to ConstraintLayout, so the layout's
 * top-level element must be one. Instances cannot be changed after they are built, and the private
 * constructor is called only from bind.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draleria.draleria.R;

/**
 * com.draleria.draleria.databinding.FragmentLanguagesTvBinding Binding for fragment_languages_tv.xml.
 */
public final class FragmentLanguagesTvBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private, so callers reach it only through getRoot.
   */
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

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final FrameLayout spinner;

  @NonNull
  public final TextView toolbar;

  /**
   * Private, so every instance comes out of bind after all of bind's null checks have passed; each
   * argument is stored unchanged.
   */
  private FragmentLanguagesTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView courseDetails, @NonNull RecyclerView courseList, @NonNull TextView devCode,
      @NonNull RecyclerView languageList, @NonNull ScrollView scrollView,
      @NonNull View separator, @NonNull ImageView shareButton, @NonNull FrameLayout spinner,
      @NonNull TextView toolbar) {
    this.rootView = rootView;
    this.courseDetails = courseDetails;
    this.courseList = courseList;
    this.devCode = devCode;
    this.languageList = languageList;
    this.scrollView = scrollView;
    this.separator = separator;
    this.shareButton = shareButton;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguagesTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not resolved against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested: the parent only supplies layout params here,
    // and the explicit addView below does the attaching. When attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_languages_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesTvBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Labeled block. Each lookup writes its ID to id before searching, so a break leaves id
    // holding exactly the ID that was not found. For example, if courseList is absent, id equals
    // R.id.courseList when the break fires.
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

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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
      FrameLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException instead of the exception below.
      return new FragmentLanguagesTvBinding((ConstraintLayout) rootView, courseDetails, courseList,
          devCode, languageList, scrollView, separator, shareButton, spinner, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
