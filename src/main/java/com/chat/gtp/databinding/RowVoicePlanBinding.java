/*
 * Binds the row_voice_plan layout to typed fields for a row made of a radio button, a layout and
 * five text views. Both inflate methods create the view tree and pass it to bind. bind looks up
 * seven children by ID, all required, and reuses the root as llMainClick. The first missing child
 * ends binding with a NullPointerException carrying its resource name, so a constructed instance
 * has every field set.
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

public final class RowVoicePlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Refers to the root view itself, the same object getRoot returns; llMain, despite the similar
   * name, is a child looked up by ID.
   */
  @NonNull
  public final RelativeLayout llMainClick;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final MaterialTextView txtCharCount;

  @NonNull
  public final MaterialTextView txtDetails;

  @NonNull
  public final MaterialTextView txtDiscount;

  @NonNull
  public final MaterialTextView txtOldPrice;

  @NonNull
  public final MaterialTextView txtPrice;

  private RowVoicePlanBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout llMainClick, @NonNull AppCompatRadioButton radioButton,
      @NonNull MaterialTextView txtCharCount, @NonNull MaterialTextView txtDetails,
      @NonNull MaterialTextView txtDiscount, @NonNull MaterialTextView txtOldPrice,
      @NonNull MaterialTextView txtPrice) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llMainClick = llMainClick;
    this.radioButton = radioButton;
    this.txtCharCount = txtCharCount;
    this.txtDetails = txtDetails;
    this.txtDiscount = txtDiscount;
    this.txtOldPrice = txtOldPrice;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVoicePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVoicePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // parameters; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.row_voice_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVoicePlanBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this labeled block with id holding the ID just tried; if
    // txtDiscount were absent, the earlier lookups succeed and the exception names txtDiscount.
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      // Taking the root instead of looking it up means the root must be a RelativeLayout, and the
      // constructor call below casts it again.
      RelativeLayout llMainClick = (RelativeLayout) rootView;

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.txtCharCount;
      MaterialTextView txtCharCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCharCount == null) {
        break missingId;
      }

      id = R.id.txtDetails;
      MaterialTextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      MaterialTextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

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

      return new RowVoicePlanBinding((RelativeLayout) rootView, llMain, llMainClick, radioButton,
          txtCharCount, txtDetails, txtDiscount, txtOldPrice, txtPrice);
    }
    // The numeric ID is converted into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
