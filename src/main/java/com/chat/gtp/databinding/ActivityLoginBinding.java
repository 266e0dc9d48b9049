/*
 * Binds the activity_login layout to typed fields, mixing required and optional views. bind
 * requires btnContinue, edtEmail, edtPassword, txtForgotPassword and txtSignUp, and throws a
 * NullPointerException naming the first of these it cannot find. The two toolbar includes,
 * rlGoogleSignup and tvHeader may be absent, and any that are missing are stored as null. Each
 * include that is present is wrapped in its own binding type, and the two use different classes.
 * Callers must null-check the @Nullable fields.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtPassword;

  /**
   * Null when the tree lacks inc_tab_toolbar. This include is bound with LayoutToolbarBinding,
   * unlike the ATabToolbarBinding used for the same id on the forgot-password screen.
   */
  @Nullable
  public final LayoutToolbarBinding incTabToolbar;

  /**
   * Null when lyToolbar is absent; otherwise it wraps that view with LayoutToolbarAuthBinding.
   */
  @Nullable
  public final LayoutToolbarAuthBinding lyToolbar;

  @Nullable
  public final RelativeLayout rlGoogleSignup;

  @Nullable
  public final AppCompatTextView tvHeader;

  /**
   * Required even though it comes after optional views in bind's lookup order.
   */
  @NonNull
  public final AppCompatTextView txtForgotPassword;

  @NonNull
  public final AppCompatTextView txtSignUp;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtPassword,
      @Nullable LayoutToolbarBinding incTabToolbar, @Nullable LayoutToolbarAuthBinding lyToolbar,
      @Nullable RelativeLayout rlGoogleSignup, @Nullable AppCompatTextView tvHeader,
      @NonNull AppCompatTextView txtForgotPassword, @NonNull AppCompatTextView txtSignUp) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.incTabToolbar = incTabToolbar;
    this.lyToolbar = lyToolbar;
    this.rlGoogleSignup = rlGoogleSignup;
    this.tvHeader = tvHeader;
    this.txtForgotPassword = txtForgotPassword;
    this.txtSignUp = txtSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // Required and optional lookups interleave. Each required check sets id just before its
    // lookup, so a break after the optional group still reports the right view: a missing
    // txtSignUp yields R.id.txtSignUp, not R.id.tv_header.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.inc_tab_toolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      // The include is optional, so LayoutToolbarBinding.bind runs only when the view was found;
      // otherwise the field stays null.
      LayoutToolbarBinding binding_incTabToolbar;
      if (incTabToolbar != null) {
        binding_incTabToolbar = LayoutToolbarBinding.bind(incTabToolbar);
      } else {
        binding_incTabToolbar = null;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      LayoutToolbarAuthBinding binding_lyToolbar;
      if (lyToolbar != null) {
        binding_lyToolbar = LayoutToolbarAuthBinding.bind(lyToolbar);
      } else {
        binding_lyToolbar = null;
      }

      // No null check: an absent rlGoogleSignup or tv_header leaves that field null without
      // failing bind.
      id = R.id.rlGoogleSignup;
      RelativeLayout rlGoogleSignup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_header;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);

      // Required checks resume here, so bind still fails when this view is missing, whatever the
      // optional lookups found.
      id = R.id.txtForgotPassword;
      AppCompatTextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtSignUp;
      AppCompatTextView txtSignUp = ViewBindings.findChildViewById(rootView, id);
      if (txtSignUp == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the four optional ones may be null, and the rest
      // are non-null at this point.
      return new ActivityLoginBinding((LinearLayout) rootView, btnContinue, edtEmail, edtPassword,
          binding_incTabToolbar, binding_lyToolbar, rlGoogleSignup, tvHeader, txtForgotPassword,
          txtSignUp);
    }
    // Reached from any of the five required checks, with id naming the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
