/*
 * Inflates item_course_top and resolves seven required child views under a ConstraintLayout root,
 * keeping them in final fields. bind checks the IDs in field order, from dev_code to trophy, and
 * throws a NullPointerException naming the first one absent. Both inflate overloads end in bind,
 * so a binding exists only when every view was found.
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
 * com.draleria.draleria.databinding.ItemCourseTopBinding Binding for item_course_top.xml.
 */
public final class ItemCourseTopBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView devCode;

  @NonNull
  public final TextView languageId;

  @NonNull
  public final ImageView languageImage;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView openArrow;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView trophy;

  /**
   * Private, so every instance has passed bind's seven null checks; the arguments are stored
   * unchanged.
   */
  private ItemCourseTopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView devCode,
      @NonNull TextView languageId, @NonNull ImageView languageImage,
      @NonNull TextView languageName, @NonNull ImageView openArrow, @NonNull View separator,
      @NonNull ImageView trophy) {
    this.rootView = rootView;
    this.devCode = devCode;
    this.languageId = languageId;
    this.languageImage = languageImage;
    this.languageName = languageName;
    this.openArrow = openArrow;
    this.separator = separator;
    this.trophy = trophy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is returned detached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. The addView below
    // attaches the view, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_course_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemCourseTopBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Labeled block. Each lookup stores its ID in id before searching, so a break leaves id naming
    // the missing view. For example, if language_name and trophy are both absent, the check on
    // language_name comes first and its ID is the one reported.
    missingId: {
      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.language_id;
      TextView languageId = ViewBindings.findChildViewById(rootView, id);
      if (languageId == null) {
        break missingId;
      }

      id = R.id.language_image;
      ImageView languageImage = ViewBindings.findChildViewById(rootView, id);
      if (languageImage == null) {
        break missingId;
      }

      id = R.id.language_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.open_arrow;
      ImageView openArrow = ViewBindings.findChildViewById(rootView, id);
      if (openArrow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.trophy;
      ImageView trophy = ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException rather
      // than the exception below if the root is not a ConstraintLayout.
      return new ItemCourseTopBinding((ConstraintLayout) rootView, devCode, languageId,
          languageImage, languageName, openArrow, separator, trophy);
    }
    // getResourceName converts the recorded numeric ID into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
