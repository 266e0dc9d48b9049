/*
 * Holds typed references to the views of the activity_otp_verification layout: six edit fields
 * named one to six, their container, a continue button and several text views. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every id in a fixed order,
 * stops at the first required view that is absent, and otherwise builds the instance. The back
 * image and text, header, toolbar, toolbar title, start container and tab-toolbar include are
 * optional and may be null; every other reference is required. All references are final and set
 * once in the private constructor.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The six edit fields are separate required references. bind looks them up in alphabetical
   * order: five, four, then the container, then one, six, three and two. So when several are
   * missing, the error names the first in that order, not etOne.
   */
  @NonNull
  public final AppCompatEditText etFive;

  @NonNull
  public final AppCompatEditText etFour;

  @NonNull
  public final LinearLayout etLay;

  @NonNull
  public final AppCompatEditText etOne;

  @NonNull
  public final AppCompatEditText etSix;

  @NonNull
  public final AppCompatEditText etThree;

  @NonNull
  public final AppCompatEditText etTwo;

  /**
   * Optional: bind stores whatever the lookup returns, so this is null when the layout has no
   * imgBack.
   */
  @Nullable
  public final AppCompatImageView imgBack;

  /**
   * Wrapper for the optional tab-toolbar include; it is null when no view with id inc_tab_toolbar
   * exists.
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

  @NonNull
  public final AppCompatTextView txtDetails;

  @NonNull
  public final AppCompatTextView txtResendCode;

  @Nullable
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final AppCompatTextView txtWrongOTP;

  private ActivityOtpVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatEditText etFive,
      @NonNull AppCompatEditText etFour, @NonNull LinearLayout etLay, @NonNull AppCompatEditText etOne,
      @NonNull AppCompatEditText etSix, @NonNull AppCompatEditText etThree,
      @NonNull AppCompatEditText etTwo, @Nullable AppCompatImageView imgBack,
      @Nullable ATabToolbarBinding incTabToolbar, @Nullable RelativeLayout relStart,
      @Nullable MaterialToolbar toolbar, @Nullable AppCompatTextView tvBack,
      @Nullable AppCompatTextView tvHeader, @NonNull AppCompatTextView txtDetails,
      @NonNull AppCompatTextView txtResendCode, @Nullable AppCompatTextView txtToolbarTitle,
      @NonNull AppCompatTextView txtWrongOTP) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etFive = etFive;
    this.etFour = etFour;
    this.etLay = etLay;
    this.etOne = etOne;
    this.etSix = etSix;
    this.etThree = etThree;
    this.etTwo = etTwo;
    this.imgBack = imgBack;
    this.incTabToolbar = incTabToolbar;
    this.relStart = relStart;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
    this.tvHeader = tvHeader;
    this.txtDetails = txtDetails;
    this.txtResendCode = txtResendCode;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtWrongOTP = txtWrongOTP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params while attachToRoot stays false, so the view is
    // attached at most once, by addView below; that call needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etFive;
      AppCompatEditText etFive = ViewBindings.findChildViewById(rootView, id);
      if (etFive == null) {
        break missingId;
      }

      id = R.id.etFour;
      AppCompatEditText etFour = ViewBindings.findChildViewById(rootView, id);
      if (etFour == null) {
        break missingId;
      }

      id = R.id.etLay;
      LinearLayout etLay = ViewBindings.findChildViewById(rootView, id);
      if (etLay == null) {
        break missingId;
      }

      id = R.id.etOne;
      AppCompatEditText etOne = ViewBindings.findChildViewById(rootView, id);
      if (etOne == null) {
        break missingId;
      }

      id = R.id.etSix;
      AppCompatEditText etSix = ViewBindings.findChildViewById(rootView, id);
      if (etSix == null) {
        break missingId;
      }

      id = R.id.etThree;
      AppCompatEditText etThree = ViewBindings.findChildViewById(rootView, id);
      if (etThree == null) {
        break missingId;
      }

      id = R.id.etTwo;
      AppCompatEditText etTwo = ViewBindings.findChildViewById(rootView, id);
      if (etTwo == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);

      // ATabToolbarBinding.bind is called only when this view exists; when it is absent the field
      // is set to null and binding goes on to the next id.
      id = R.id.inc_tab_toolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_header;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);

      // Required again after the run of optional lookups; a null here reports txtDetails even if
      // earlier optional views were also null.
      id = R.id.txtDetails;
      AppCompatTextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txtResendCode;
      AppCompatTextView txtResendCode = ViewBindings.findChildViewById(rootView, id);
      if (txtResendCode == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtWrongOTP;
      AppCompatTextView txtWrongOTP = ViewBindings.findChildViewById(rootView, id);
      if (txtWrongOTP == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's outer view is
      // another type. The arguments follow the constructor's order and pass the include's wrapper
      // rather than its view.
      return new ActivityOtpVerificationBinding((LinearLayout) rootView, btnContinue, etFive,
          etFour, etLay, etOne, etSix, etThree, etTwo, imgBack, binding_incTabToolbar, relStart,
          toolbar, tvBack, tvHeader, txtDetails, txtResendCode, txtToolbarTitle, txtWrongOTP);
    }
    // id is left at the first required view found missing; a layout with every edit field but no
    // txtResendCode fails with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
