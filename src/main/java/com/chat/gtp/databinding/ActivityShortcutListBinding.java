/*
 * Binds the activity_shortcut_list layout, whose only referenced children are two includes, a
 * toolbar and a recycler-view layout, each held as its own binding object. inflate passes the
 * inflated root to bind. bind requires both includes, wraps each with its binding class's bind,
 * and throws naming the first one missing.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityShortcutListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final LayoutRecyclerviewBinding rVLayout;

  private ActivityShortcutListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding lyToolbar, @NonNull LayoutRecyclerviewBinding rVLayout) {
    this.rootView = rootView;
    this.lyToolbar = lyToolbar;
    this.rVLayout = rVLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortcutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortcutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view is attached only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shortcut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortcutListBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      // Reached only after the toolbar include was found and wrapped; if this include is absent
      // the error names rVLayout.
      id = R.id.rVLayout;
      View rVLayout = ViewBindings.findChildViewById(rootView, id);
      if (rVLayout == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_rVLayout = LayoutRecyclerviewBinding.bind(rVLayout);

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new ActivityShortcutListBinding((LinearLayout) rootView, binding_lyToolbar,
          binding_rVLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
