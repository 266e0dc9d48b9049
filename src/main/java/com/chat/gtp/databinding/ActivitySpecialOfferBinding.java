/*
 * Binds the special offer screen, whose root is a ScrollView. inflate builds
 * R.layout.activity_special_offer and passes the root to bind. bind finds each of the ten child
 * views by id and builds the binding through the private constructor. Every child is required
 * here, so bind either returns a binding whose fields are all non-null or throws with the name of
 * the first missing id. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivitySpecialOfferBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to that type before passing it in.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnGrabThisDeal;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgOffer;

  /**
   * Unlike in the signup binding, llMain here is a child found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView txtMinutes;

  @NonNull
  public final AppCompatTextView txtPremiumFeature;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtPriceOff;

  @NonNull
  public final AppCompatTextView txtSecond;

  @NonNull
  public final AppCompatTextView txtSkip;

  private ActivitySpecialOfferBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnGrabThisDeal, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgOffer, @NonNull LinearLayout llMain,
      @NonNull AppCompatTextView txtMinutes, @NonNull AppCompatTextView txtPremiumFeature,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtPriceOff,
      @NonNull AppCompatTextView txtSecond, @NonNull AppCompatTextView txtSkip) {
    this.rootView = rootView;
    this.btnGrabThisDeal = btnGrabThisDeal;
    this.imgClose = imgClose;
    this.imgOffer = imgOffer;
    this.llMain = llMain;
    this.txtMinutes = txtMinutes;
    this.txtPremiumFeature = txtPremiumFeature;
    this.txtPrice = txtPrice;
    this.txtPriceOff = txtPriceOff;
    this.txtSecond = txtSecond;
    this.txtSkip = txtSkip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the explicit addView attaches the view, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null result breaks out with id set to that view.
    // For example, a tree without txtPrice stops there, and txtPriceOff through txtSkip are never
    // searched.
    missingId: {
      id = R.id.btnGrabThisDeal;
      AppCompatButton btnGrabThisDeal = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabThisDeal == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgOffer;
      AppCompatImageView imgOffer = ViewBindings.findChildViewById(rootView, id);
      if (imgOffer == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      AppCompatTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtPremiumFeature;
      AppCompatTextView txtPremiumFeature = ViewBindings.findChildViewById(rootView, id);
      if (txtPremiumFeature == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceOff;
      AppCompatTextView txtPriceOff = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceOff == null) {
        break missingId;
      }

      id = R.id.txtSecond;
      AppCompatTextView txtSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtSecond == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      AppCompatTextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // view given to bind is not a ScrollView.
      return new ActivitySpecialOfferBinding((ScrollView) rootView, btnGrabThisDeal, imgClose,
          imgOffer, llMain, txtMinutes, txtPremiumFeature, txtPrice, txtPriceOff, txtSecond,
          txtSkip);
    }
    // Resolves the id of the failed lookup to its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
