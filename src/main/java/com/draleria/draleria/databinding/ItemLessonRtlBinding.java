/*
 * Binds the item_lesson_rtl layout to typed fields: the same four children as the lesson item
 * (content and lesson_name text views, play image, separator) under a ConstraintLayout root.
 * inflate creates the tree from item_lesson_rtl and passes the root to bind. bind resolves each
 * child by id, and the binding holds those references for the caller. A missing child stops
 * binding with a NullPointerException carrying that child's resource name.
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

public final class ItemLessonRtlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView lessonName;

  @NonNull
  public final ImageView play;

  @NonNull
  public final View separator;

  private ItemLessonRtlBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView lessonName, @NonNull ImageView play, @NonNull View separator) {
    this.rootView = rootView;
    this.content = content;
    this.lessonName = lessonName;
    this.play = play;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonRtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonRtlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; addView below attaches
    // it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonRtlBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the constructor and falls through to the error path,
    // with id still holding the lookup that returned null.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lesson_name;
      TextView lessonName = ViewBindings.findChildViewById(rootView, id);
      if (lessonName == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind expects the ConstraintLayout from
      // item_lesson_rtl itself; any other root type fails here with a ClassCastException.
      return new ItemLessonRtlBinding((ConstraintLayout) rootView, content, lessonName, play,
          separator);
    }
    // Only the first missing id is reported, because checking stops at the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
