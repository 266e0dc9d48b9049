/*
 * Gives typed access to the views of the signup screen. inflate builds R.layout.activity_signup,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each child by id and
 * passes the results to the private constructor. The required views must all be found, or bind
 * throws; the two toolbar includes, the Google signup row and the header may be absent, and then
 * they stay null. The object only holds references, so its fields point at whatever tree was
 * passed to bind.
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

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * must be one, or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstname;

  @NonNull
  public final TextInputEditText edtLastname;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtUsername;

  /**
   * Nullable nested binding. bind creates it only when the included view is found, so callers must
   * null-check it before reaching the nested views.
   */
  @Nullable
  public final LayoutToolbarBinding incTabToolbar;

  /**
   * Same object as getRoot(). bind casts the root itself instead of searching for a child, so this
   * never refers to a nested view.
   */
  @NonNull
  public final LinearLayout llMain;

  @Nullable
  public final LayoutToolbarAuthBinding lyToolbar;

  /**
   * bind does not check this lookup, so the field is null when the inflated tree has no view with
   * this id.
   */
  @Nullable
  public final RelativeLayout rlGoogleSignup;

  @Nullable
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView txtSignIn;

  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull TextInputEditText edtConfirmPassword, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtFirstname, @NonNull TextInputEditText edtLastname,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtUsername,
      @Nullable LayoutToolbarBinding incTabToolbar, @NonNull LinearLayout llMain,
      @Nullable LayoutToolbarAuthBinding lyToolbar, @Nullable RelativeLayout rlGoogleSignup,
      @Nullable AppCompatTextView tvHeader, @NonNull AppCompatTextView txtSignIn) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtFirstname = edtFirstname;
    this.edtLastname = edtLastname;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.incTabToolbar = incTabToolbar;
    this.llMain = llMain;
    this.lyToolbar = lyToolbar;
    this.rlGoogleSignup = rlGoogleSignup;
    this.tvHeader = tvHeader;
    this.txtSignIn = txtSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type, while the addView below does the attaching. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block. Each required lookup that returns null breaks out, which skips the return
    // and reaches the throw with id still holding the id that failed. For example, if edtEmail is
    // absent, id was just set to R.id.edtEmail, so the message names that entry.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      TextInputEditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtFirstname;
      TextInputEditText edtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstname == null) {
        break missingId;
      }

      id = R.id.edtLastname;
      TextInputEditText edtLastname = ViewBindings.findChildViewById(rootView, id);
      if (edtLastname == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      // Optional include: if it is absent, bind does not break out. If it is found, it is wrapped
      // in its own binding.
      id = R.id.inc_tab_toolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      LayoutToolbarBinding binding_incTabToolbar;
      if (incTabToolbar != null) {
        binding_incTabToolbar = LayoutToolbarBinding.bind(incTabToolbar);
      } else {
        binding_incTabToolbar = null;
      }

      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      LayoutToolbarAuthBinding binding_lyToolbar;
      if (lyToolbar != null) {
        binding_lyToolbar = LayoutToolbarAuthBinding.bind(lyToolbar);
      } else {
        binding_lyToolbar = null;
      }

      // These two results are kept even when null, unlike the required lookups above and txtSignIn
      // below.
      id = R.id.rlGoogleSignup;
      RelativeLayout rlGoogleSignup = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_header;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtSignIn;
      AppCompatTextView txtSignIn = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn == null) {
        break missingId;
      }

      return new ActivitySignupBinding((LinearLayout) rootView, btnContinue, edtConfirmPassword,
          edtEmail, edtFirstname, edtLastname, edtPassword, edtUsername, binding_incTabToolbar,
          llMain, binding_lyToolbar, rlGoogleSignup, tvHeader, txtSignIn);
    }
    // getResourceName turns the integer id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
