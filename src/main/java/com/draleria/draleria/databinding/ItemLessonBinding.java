/*
 * Binds the item_lesson layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind finds the content and lesson_name text views, the play
 * image and the separator view by id, and keeps them with the root ConstraintLayout. bind can also
 * be called on a tree inflated elsewhere, and it throws a NullPointerException naming the first id
 * it cannot find.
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

public final class ItemLessonBinding implements ViewBinding {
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

  private ItemLessonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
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
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater while still giving the parent lets the parent supply layout
    // params for the root without attaching it. Attaching then happens only in the next step, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the id that failed.
    // The lookups run content, lesson_name, play, separator; if both play and separator are
    // absent, play is the one reported.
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

      return new ItemLessonBinding((ConstraintLayout) rootView, content, lessonName, play,
          separator);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
