/*
 * Binds the activity_guide layout, whose LinearLayout root holds two included layouts: a toolbar
 * and a recycler-view layout. bind finds each include by id and wraps it in its own binding,
 * LayoutToolbarBinding or LayoutRecyclerviewBinding. It throws a NullPointerException naming the
 * first id it cannot find. Views inside the includes are reached through those nested bindings,
 * not through this class.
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

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  /**
   * Inner views of the included recycler layout are read through this binding, and
   * rVLayout.getRoot() gives its root.
   */
  @NonNull
  public final LayoutRecyclerviewBinding rVLayout;

  private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull LayoutRecyclerviewBinding rVLayout) {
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
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // lyToolbar is checked before rVLayout, so with both missing the message names lyToolbar.
    missingId: {
      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.rVLayout;
      View rVLayout = ViewBindings.findChildViewById(rootView, id);
      if (rVLayout == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_rVLayout = LayoutRecyclerviewBinding.bind(rVLayout);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityGuideBinding((LinearLayout) rootView, binding_lyToolbar, binding_rVLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
