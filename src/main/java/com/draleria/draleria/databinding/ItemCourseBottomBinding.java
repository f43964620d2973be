/*
 * Inflates item_course_bottom and binds its two required child views, content and redArrow, under
 * a ConstraintLayout root. bind throws a NullPointerException with the resource name of whichever
 * ID is missing first.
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
 * com.draleria.draleria.databinding.ItemCourseBottomBinding Binding for item_course_bottom.xml.
 */
public final class ItemCourseBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView redArrow;

  /**
   * Private, so instances come only from bind after both checks pass.
   */
  private ItemCourseBottomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ImageView redArrow) {
    this.rootView = rootView;
    this.content = content;
    this.redArrow = redArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. The explicit addView
    // attaches the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBottomBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is set before each search, so a break leaves it naming the view that was not found.
    // content is checked first, so if both views are missing the message names content.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.red_arrow;
      ImageView redArrow = ViewBindings.findChildViewById(rootView, id);
      if (redArrow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemCourseBottomBinding((ConstraintLayout) rootView, content, redArrow);
    }
    // Turns the recorded ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
