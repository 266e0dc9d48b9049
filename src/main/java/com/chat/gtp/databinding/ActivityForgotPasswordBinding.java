/*
 * Binds the activity_forgot_password layout to typed fields. Two views are required, the continue
 * button and the email field, and seven are optional and may be absent from the inflated tree.
 * bind throws a NullPointerException only when btnContinue or edtEmail cannot be found. Every
 * other lookup stores whatever it finds, null included, and the included tab toolbar is wrapped in
 * an ATabToolbarBinding only when its view exists. Callers must null-check each @Nullable field
 * before use.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextInputEditText edtEmail;

  /**
   * bind leaves this null when the tree has no imgBack view, and construction still succeeds.
   */
  @Nullable
  public final AppCompatImageView imgBack;

  /**
   * Null when no inc_tab_toolbar view exists; otherwise a binding over that included layout.
   */
  @Nullable
  public final ATabToolbarBinding incTabToolbar;

  @Nullable
  public final RelativeLayout relStart;

  @Nullable
  public final MaterialToolbar toolbar;

  @Nullable
  public final AppCompatTextView tvBack;

  @Nullable
  public final AppCompatTextView tvHeader;

  @Nullable
  public final AppCompatTextView txtToolbarTitle;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextInputEditText edtEmail,
      @Nullable AppCompatImageView imgBack, @Nullable ATabToolbarBinding incTabToolbar,
      @Nullable RelativeLayout relStart, @Nullable MaterialToolbar toolbar, @Nullable AppCompatTextView tvBack,
      @Nullable AppCompatTextView tvHeader, @Nullable AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.edtEmail = edtEmail;
    this.imgBack = imgBack;
    this.incTabToolbar = incTabToolbar;
    this.relStart = relStart;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
    this.tvHeader = tvHeader;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // Only the first two lookups can break out. After them, id is reassigned for each optional
    // view but never read, because no later path reaches the throw.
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

      id = R.id.imgBack;
      // Not checked for null; a missing imgBack just leaves the field null.
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);

      id = R.id.inc_tab_toolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      // The include is optional, so ATabToolbarBinding.bind runs only when the view was found;
      // otherwise the field stays null.
      ATabToolbarBinding binding_incTabToolbar;
      if (incTabToolbar != null) {
        binding_incTabToolbar = ATabToolbarBinding.bind(incTabToolbar);
      } else {
        binding_incTabToolbar = null;
      }

      id = R.id.relStart;
      RelativeLayout relStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);

      // The ids tv_back and tv_header map to the fields tvBack and tvHeader; search the layout by
      // the underscored ids.
      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_header;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);

      // Optional arguments are passed through as found, so any of them may be null here, while
      // btnContinue and edtEmail are non-null.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, btnContinue, edtEmail,
          imgBack, binding_incTabToolbar, relStart, toolbar, tvBack, tvHeader, txtToolbarTitle);
    }
    // Only ever reached with id set to R.id.btnContinue or R.id.edtEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
