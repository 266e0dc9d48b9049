/*
 * Binds the third startup screen, whose root is a LinearLayoutCompat. inflate builds
 * R.layout.activity_startup_third, and bind looks up seven required children in order, including a
 * RecyclerView and a close image. It returns the populated binding only when all of them exist.
 * Otherwise it throws a NullPointerException whose message gives the resource name of the first id
 * not found.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityStartupThirdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayoutCompat, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton appCompatButton;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivContinue;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final AppCompatTextView txtLabel;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTrialDetails;

  /**
   * Reachable only through bind, which passes references it has already checked for null.
   */
  private ActivityStartupThirdBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton appCompatButton, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView ivContinue, @NonNull RecyclerView rvMessage,
      @NonNull AppCompatTextView txtLabel, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtTrialDetails) {
    this.rootView = rootView;
    this.appCompatButton = appCompatButton;
    this.imgClose = imgClose;
    this.ivContinue = ivContinue;
    this.rvMessage = rvMessage;
    this.txtLabel = txtLabel;
    this.txtPrice = txtPrice;
    this.txtTrialDetails = txtTrialDetails;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout params.
    // attachToParent true with a null parent cannot succeed at addView.
    View root = inflater.inflate(R.layout.activity_startup_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupThirdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup sets id first, so a null result breaks here with the right id. For
    // example, a missing txtTrialDetails, the last lookup, fails only after the six earlier ones
    // succeed.
    missingId: {
      id = R.id.appCompatButton;
      AppCompatButton appCompatButton = ViewBindings.findChildViewById(rootView, id);
      if (appCompatButton == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivContinue;
      AppCompatImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTrialDetails;
      AppCompatTextView txtTrialDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtTrialDetails == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the root cast happens only now.
      return new ActivityStartupThirdBinding((LinearLayoutCompat) rootView, appCompatButton,
          imgClose, ivContinue, rvMessage, txtLabel, txtPrice, txtTrialDetails);
    }
    // Builds the failure message from the id left by the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
