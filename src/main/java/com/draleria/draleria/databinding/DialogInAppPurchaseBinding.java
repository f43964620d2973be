/*
 * Binds the dialog_in_app_purchase layout, exposing its text views, course image and optional
 * background image as final fields. inflate builds the tree detached and passes it to bind. bind
 * searches each id in a fixed order, stops at the first required view that is missing, and
 * otherwise passes everything to the private constructor, the only place the fields are set. The
 * single @Nullable field, popupBackgroundImage, may be null in a valid binding, so callers must
 * check it before use.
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

public final class DialogInAppPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView devCode;

  @NonNull
  public final TextView noThanks;

  @NonNull
  public final TextView payRestore;

  /**
   * Null whenever the inflated layout has no popup_background_image; bind accepts that case
   * instead of throwing.
   */
  @Nullable
  public final ImageView popupBackgroundImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  private DialogInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactUs, @NonNull ImageView courseImage,
      @NonNull TextView descriptionText, @NonNull TextView devCode, @NonNull TextView noThanks,
      @NonNull TextView payRestore, @Nullable ImageView popupBackgroundImage,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.courseImage = courseImage;
    this.descriptionText = descriptionText;
    this.devCode = devCode;
    this.noThanks = noThanks;
    this.payRestore = payRestore;
    this.popupBackgroundImage = popupBackgroundImage;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root view from a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent flag is not passed to the inflater; the tree is added by hand below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_in_app_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInAppPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required lookup writes its id into id before searching, so when a break leaves the
    // block, id identifies the first absent view. For example, if no_thanks is missing, the
    // exception names no_thanks even if titleText is also absent.
    missingId: {
      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dev_code;
      TextView devCode = ViewBindings.findChildViewById(rootView, id);
      if (devCode == null) {
        break missingId;
      }

      id = R.id.no_thanks;
      TextView noThanks = ViewBindings.findChildViewById(rootView, id);
      if (noThanks == null) {
        break missingId;
      }

      id = R.id.pay_restore;
      TextView payRestore = ViewBindings.findChildViewById(rootView, id);
      if (payRestore == null) {
        break missingId;
      }

      // Optional view: absent in some layout configurations
      ImageView popupBackgroundImage = ViewBindings.findChildViewById(rootView,
          R.id.popup_background_image);

      // The optional lookup above leaves id untouched, so popup_background_image can never appear
      // in the missing-view message.
      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogInAppPurchaseBinding((ConstraintLayout) rootView, contactUs, courseImage,
          descriptionText, devCode, noThanks, payRestore, popupBackgroundImage, priceText,
          titleText);
    }
    // getResourceName turns the numeric id into its full package:type/name resource name for the
    // message. The exception type is NullPointerException, although nothing was dereferenced here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
