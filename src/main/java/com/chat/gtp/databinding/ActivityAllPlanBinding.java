/*
 * Holds typed references to the views of the all-plan screen layout, so callers can skip repeated
 * id lookups. Callers get an instance from inflate, which builds R.layout.activity_all_plan and
 * hands the tree to bind, or they call bind directly on a tree they already have. bind looks up
 * each required child by id, wraps the included toolbar in its own binding, and only then runs the
 * private constructor, so every public field is non-null once an instance exists. All fields are
 * final and set once, and the binding keeps no state beyond these references.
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

public final class ActivityAllPlanBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that type; getRoot hands
   * back this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoUnlimited;

  @NonNull
  public final AppCompatImageView imgGoUnlimited;

  /**
   * A nested binding for the included toolbar layout rather than a raw View, so its children are
   * reached through lyToolbar's own fields.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtPriceTagLine;

  @NonNull
  public final MaterialTextView txtTermsAndPrivacy;

  private ActivityAllPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoUnlimited, @NonNull AppCompatImageView imgGoUnlimited,
      @NonNull LayoutToolbarBinding lyToolbar, @NonNull RecyclerView recyclerview,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtPriceTagLine,
      @NonNull MaterialTextView txtTermsAndPrivacy) {
    this.rootView = rootView;
    this.btnGoUnlimited = btnGoUnlimited;
    this.imgGoUnlimited = imgGoUnlimited;
    this.lyToolbar = lyToolbar;
    this.recyclerview = recyclerview;
    this.txtHeader = txtHeader;
    this.txtPriceTagLine = txtPriceTagLine;
    this.txtTermsAndPrivacy = txtTermsAndPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityAllPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attachToRoot is always false so that
    // inflate returns the layout's own root rather than the parent. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPlanBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnGoUnlimited;
      AppCompatButton btnGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUnlimited == null) {
        break missingId;
      }

      id = R.id.imgGoUnlimited;
      AppCompatImageView imgGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (imgGoUnlimited == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutToolbarBinding.bind never receives null.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      MaterialTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtPriceTagLine;
      MaterialTextView txtPriceTagLine = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTagLine == null) {
        break missingId;
      }

      id = R.id.txtTermsAndPrivacy;
      MaterialTextView txtTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAndPrivacy == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a RelativeLayout; a root of any other type
      // fails here with ClassCastException.
      return new ActivityAllPlanBinding((RelativeLayout) rootView, btnGoUnlimited, imgGoUnlimited,
          binding_lyToolbar, recyclerview, txtHeader, txtPriceTagLine, txtTermsAndPrivacy);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if
    // imgGoUnlimited is absent but btnGoUnlimited exists, id still holds R.id.imgGoUnlimited and
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
