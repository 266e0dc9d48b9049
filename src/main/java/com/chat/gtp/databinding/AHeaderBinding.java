/*
 * Holds typed references to the views of the a_header resource, with a CoordinatorLayout at the
 * root. Both inflate overloads build the tree and pass it to bind, which checks five required
 * children in a fixed order: content frame, app bar, progress bar, toolbar and title text. bind
 * returns a binding only if all five are found; otherwise it throws a NullPointerException naming
 * the first ID that was not found. getRoot returns the cast root, which callers attach or replace.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AHeaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout aHeaderLayoutContent;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtHeaderTitle;

  private AHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout aHeaderLayoutContent, @NonNull AppBarLayout ablHeader,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txtHeaderTitle) {
    this.rootView = rootView;
    this.aHeaderLayoutContent = aHeaderLayoutContent;
    this.ablHeader = ablHeader;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so that bind always receives the layout's own root instead of
    // the parent. When attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.a_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a check breaks out, id names exactly the view
    // that was missing. For example, if the toolbar is absent, the lookups for the content frame,
    // app bar and progress bar succeed, and the message names the toolbar ID.
    missingId: {
      id = R.id.a_header_layout_content;
      FrameLayout aHeaderLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (aHeaderLayoutContent == null) {
        break missingId;
      }

      id = R.id.ablHeader;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      AppCompatTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout whose root is not a
      // CoordinatorLayout fails here with a ClassCastException.
      return new AHeaderBinding((CoordinatorLayout) rootView, aHeaderLayoutContent, ablHeader,
          progressBar, toolbar, txtHeaderTitle);
    }
    // Reached only through a break, so id is always the last ID that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
