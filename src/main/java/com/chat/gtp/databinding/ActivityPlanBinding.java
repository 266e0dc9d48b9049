/*
 * Gives typed access to the activity_plan layout: a RelativeLayout holding a go-unlimited button,
 * container and image, another image, two RecyclerViews, four text views and a toolbar include.
 * inflate inflates the layout and passes the root to bind. bind looks up every id in order and
 * builds the instance only when all are present. Every reference here is required and non-null, so
 * callers need no null checks, but a layout lacking any of these ids fails at bind time.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoUnlimited;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imgGoUnlimited;

  /**
   * Wrapper for the included toolbar, not the bare view; its inner views are reached through
   * LayoutToolbarBinding.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final RelativeLayout rlGoUnlimited;

  /**
   * bind only stores the two lists; it sets nothing on them.
   */
  @NonNull
  public final RecyclerView rvFree;

  @NonNull
  public final RecyclerView rvUnlimited;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtPriceOff;

  @NonNull
  public final MaterialTextView txtTermsAndPrivacy;

  @NonNull
  public final MaterialTextView txtYearPrice;

  private ActivityPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoUnlimited, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView imgGoUnlimited, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull RelativeLayout rlGoUnlimited, @NonNull RecyclerView rvFree,
      @NonNull RecyclerView rvUnlimited, @NonNull MaterialTextView txtHeader,
      @NonNull MaterialTextView txtPriceOff, @NonNull MaterialTextView txtTermsAndPrivacy,
      @NonNull MaterialTextView txtYearPrice) {
    this.rootView = rootView;
    this.btnGoUnlimited = btnGoUnlimited;
    this.imageView = imageView;
    this.imgGoUnlimited = imgGoUnlimited;
    this.lyToolbar = lyToolbar;
    this.rlGoUnlimited = rlGoUnlimited;
    this.rvFree = rvFree;
    this.rvUnlimited = rvUnlimited;
    this.txtHeader = txtHeader;
    this.txtPriceOff = txtPriceOff;
    this.txtTermsAndPrivacy = txtTermsAndPrivacy;
    this.txtYearPrice = txtYearPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.btnGoUnlimited;
      AppCompatButton btnGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUnlimited == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgGoUnlimited;
      AppCompatImageView imgGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (imgGoUnlimited == null) {
        break missingId;
      }

      // The include is checked before it is wrapped, so LayoutToolbarBinding.bind only sees a
      // found view. The wrapper is built before the later lookups, so a failure further on
      // discards it.
      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.rlGoUnlimited;
      RelativeLayout rlGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rlGoUnlimited == null) {
        break missingId;
      }

      id = R.id.rvFree;
      RecyclerView rvFree = ViewBindings.findChildViewById(rootView, id);
      if (rvFree == null) {
        break missingId;
      }

      id = R.id.rvUnlimited;
      RecyclerView rvUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rvUnlimited == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      MaterialTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtPriceOff;
      MaterialTextView txtPriceOff = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceOff == null) {
        break missingId;
      }

      id = R.id.txtTermsAndPrivacy;
      MaterialTextView txtTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAndPrivacy == null) {
        break missingId;
      }

      // Last required lookup; reaching the return means all eleven child references are non-null.
      id = R.id.txtYearPrice;
      MaterialTextView txtYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtYearPrice == null) {
        break missingId;
      }

      return new ActivityPlanBinding((RelativeLayout) rootView, btnGoUnlimited, imageView,
          imgGoUnlimited, binding_lyToolbar, rlGoUnlimited, rvFree, rvUnlimited, txtHeader,
          txtPriceOff, txtTermsAndPrivacy, txtYearPrice);
    }
    // id holds the first missing id in lookup order; with the button and both images present but
    // no toolbar include, the message names lyToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
