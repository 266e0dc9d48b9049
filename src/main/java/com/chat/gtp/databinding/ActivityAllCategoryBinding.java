/*
 * Binds the activity_all_category layout: a LinearLayout root with a create button, its container,
 * a category label and two included layouts. bind requires all five ids. It turns the lyToolbar
 * and rVLayout includes into a LayoutToolbarBinding and a LayoutRecyclerviewBinding before
 * building the holder. Both inflate overloads route through bind.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAllCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateChatbot;

  @NonNull
  public final LinearLayout llCreateChatbot;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  /**
   * A nested LayoutRecyclerviewBinding built from the view with id rVLayout. The views inside that
   * include are reached through it, not through fields of this class.
   */
  @NonNull
  public final LayoutRecyclerviewBinding rVLayout;

  @NonNull
  public final MaterialTextView txtCategory;

  private ActivityAllCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCreateChatbot, @NonNull LinearLayout llCreateChatbot,
      @NonNull LayoutToolbarBinding lyToolbar, @NonNull LayoutRecyclerviewBinding rVLayout,
      @NonNull MaterialTextView txtCategory) {
    this.rootView = rootView;
    this.btnCreateChatbot = btnCreateChatbot;
    this.llCreateChatbot = llCreateChatbot;
    this.lyToolbar = lyToolbar;
    this.rVLayout = rVLayout;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true, addView below needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCategoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnCreateChatbot;
      AppCompatButton btnCreateChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateChatbot == null) {
        break missingId;
      }

      id = R.id.llCreateChatbot;
      LinearLayout llCreateChatbot = ViewBindings.findChildViewById(rootView, id);
      if (llCreateChatbot == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      // Bound right after it is found. If txtCategory is missing, both nested bindings have
      // already been made before bind throws.
      id = R.id.rVLayout;
      View rVLayout = ViewBindings.findChildViewById(rootView, id);
      if (rVLayout == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_rVLayout = LayoutRecyclerviewBinding.bind(rVLayout);

      id = R.id.txtCategory;
      MaterialTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout. Otherwise a
      // ClassCastException is thrown instead of the missing-view exception.
      return new ActivityAllCategoryBinding((LinearLayout) rootView, btnCreateChatbot,
          llCreateChatbot, binding_lyToolbar, binding_rVLayout, txtCategory);
    }
    // id is whichever of the five lookups first returned null, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
