/*
 * Holds direct references to the six identified views of the activity_voice_plan layout, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind can also take a tree that is already inflated. It finds each required
 * child in a fixed order, wraps the included toolbar in its own LayoutToolbarBinding and calls the
 * private constructor. It throws as soon as one child is absent, so a returned instance has every
 * field filled.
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

/**
 * Instances exist only through bind, and every field is final, so the view references never change
 * after binding.
 */
public final class ActivityVoicePlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnPurchase;

  @NonNull
  public final AppCompatImageView imgPurchase;

  /**
   * A nested binding rather than a view: the included toolbar's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtTermsAndPrivacy;

  private ActivityVoicePlanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnPurchase, @NonNull AppCompatImageView imgPurchase,
      @NonNull LayoutToolbarBinding lyToolbar, @NonNull RecyclerView recyclerview,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtTermsAndPrivacy) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.imgPurchase = imgPurchase;
    this.lyToolbar = lyToolbar;
    this.recyclerview = recyclerview;
    this.txtHeader = txtHeader;
    this.txtTermsAndPrivacy = txtTermsAndPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens in the next step, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePlanBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so after a break this names the first view, in the
    // order checked below, that could not be found.
    int id;
    missingId: {
      id = R.id.btnPurchase;
      AppCompatButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.imgPurchase;
      AppCompatImageView imgPurchase = ViewBindings.findChildViewById(rootView, id);
      if (imgPurchase == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of the toolbar's own required views is
      // missing.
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

      id = R.id.txtTermsAndPrivacy;
      MaterialTextView txtTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAndPrivacy == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view of the tree is not a RelativeLayout.
      return new ActivityVoicePlanBinding((RelativeLayout) rootView, btnPurchase, imgPurchase,
          binding_lyToolbar, recyclerview, txtHeader, txtTermsAndPrivacy);
    }
    // Reached only by a break. For example, if btnPurchase is found but imgPurchase is not, id
    // still holds R.id.imgPurchase and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
