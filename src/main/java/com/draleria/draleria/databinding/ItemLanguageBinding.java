/*
 * Inflates item_language and binds two required child views, devCode and image, under a
 * ConstraintLayout root. bind checks dev_code before image and throws a NullPointerException with
 * the resource name of the first one missing.
 */
package com.draleria.draleria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draleria.draleria.R;

/**
 * com.draleria.draleria.databinding.ItemLanguageBinding Binding for item_language.xml.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView devCode;

  @NonNull
  public final ImageView image;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView devCode,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.devCode = devCode;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. The addView below
    // attaches the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is written before each search, so a break leaves it holding the missing view's ID. If
    // both views are absent, the ID reported is dev_code.
    missingId: {
      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemLanguageBinding((ConstraintLayout) rootView, devCode, image);
    }
    // The message names the missing view by its resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
