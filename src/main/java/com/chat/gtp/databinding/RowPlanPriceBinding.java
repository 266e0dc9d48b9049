/*
 * Gives typed access to the views of the row_plan_price layout, whose root is a RelativeLayout.
 * Its children are an inner LinearLayout, a radio button and five text views for discount,
 * duration, early-adopter text, old price and price. The inflate overloads build the layout and
 * hand it to bind, or bind can wrap an existing tree. bind checks each child in turn and throws a
 * NullPointerException naming the first id it cannot find. The root is exposed twice, as getRoot()
 * and as llMainClick.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowPlanPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * llMain is a descendant found by id and is a different view from the root.
   */
  @NonNull
  public final LinearLayout llMain;

  /**
   * llMainClick is the root itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout llMainClick;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final MaterialTextView txtDiscount;

  @NonNull
  public final MaterialTextView txtDuration;

  @NonNull
  public final MaterialTextView txtEarlyAdopter;

  @NonNull
  public final MaterialTextView txtOldPrice;

  @NonNull
  public final MaterialTextView txtPrice;

  /**
   * Only bind calls this constructor, after the root cast and all seven child lookups.
   */
  private RowPlanPriceBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout llMainClick, @NonNull AppCompatRadioButton radioButton,
      @NonNull MaterialTextView txtDiscount, @NonNull MaterialTextView txtDuration,
      @NonNull MaterialTextView txtEarlyAdopter, @NonNull MaterialTextView txtOldPrice,
      @NonNull MaterialTextView txtPrice) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llMainClick = llMainClick;
    this.radioButton = radioButton;
    this.txtDiscount = txtDiscount;
    this.txtDuration = txtDuration;
    this.txtEarlyAdopter = txtEarlyAdopter;
    this.txtOldPrice = txtOldPrice;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlanPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlanPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false yields layout params suited to that parent without
    // adding the view. The addView that follows runs only for attachToParent true.
    View root = inflater.inflate(R.layout.row_plan_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlanPriceBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      // The checks follow field order, from llMain through txtPrice. The first one that fails
      // decides which id the error names.
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      // This cast happens between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, before the later children are checked.
      RelativeLayout llMainClick = (RelativeLayout) rootView;

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      MaterialTextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      MaterialTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtEarlyAdopter;
      MaterialTextView txtEarlyAdopter = ViewBindings.findChildViewById(rootView, id);
      if (txtEarlyAdopter == null) {
        break missingId;
      }

      // txtOldPrice is required just like txtPrice. A layout that omits it cannot be bound at all.
      id = R.id.txtOldPrice;
      MaterialTextView txtOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPrice == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout a second time, so the root and llMainClick are the same
      // object.
      return new RowPlanPriceBinding((RelativeLayout) rootView, llMain, llMainClick, radioButton,
          txtDiscount, txtDuration, txtEarlyAdopter, txtOldPrice, txtPrice);
    }
    // Reached only by a break. For example, if txtDiscount and txtPrice are both absent, id holds
    // R.id.txtDiscount, because checking stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
