/*
 * Binds the list layout under a RelativeLayout root: a RecyclerView, a loader row with a
 * ProgressBar, an error text and an included error layout. inflate builds layout_recyclerview and
 * passes the root to bind. bind checks the required children in a fixed order and wraps the
 * included error view in its own ErrorLayoutBinding. It returns a binding only when every lookup
 * succeeds, and otherwise throws an exception naming the first view it could not find.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class LayoutRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a raw View, so the children of the included error layout
   * are reached through this object.
   */
  @NonNull
  public final ErrorLayoutBinding layoutErrorView;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the private root, because bind assigns the cast rootView here. This field and
   * getRoot() therefore return one view.
   */
  @NonNull
  public final RelativeLayout rlRecyclerview;

  @NonNull
  public final AppCompatTextView txtErrorMessage;

  /**
   * Private. Only bind calls it, after all required views have been found.
   */
  private LayoutRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorLayoutBinding layoutErrorView, @NonNull LinearLayout loader,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlRecyclerview, @NonNull AppCompatTextView txtErrorMessage) {
    this.rootView = rootView;
    this.layoutErrorView = layoutErrorView;
    this.loader = loader;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlRecyclerview = rlRecyclerview;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added only when attachToParent
    // is true, and then parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each required lookup. When the block is left early, id names the view
    // that was missing.
    missingId: {
      id = R.id.layoutErrorView;
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      // Runs only after the null check, so ErrorLayoutBinding.bind never receives null. A missing
      // include stops the method before any later lookup.
      ErrorLayoutBinding binding_layoutErrorView = ErrorLayoutBinding.bind(layoutErrorView);

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root serves as rlRecyclerview and needs no lookup, so id stays at R.id.recyclerView
      // until txtErrorMessage is searched. A root of another type throws ClassCastException here.
      RelativeLayout rlRecyclerview = (RelativeLayout) rootView;

      id = R.id.txtErrorMessage;
      AppCompatTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlRecyclerview.
      return new LayoutRecyclerviewBinding((RelativeLayout) rootView, binding_layoutErrorView,
          loader, progressBar, recyclerView, rlRecyclerview, txtErrorMessage);
    }
    // Resolves the recorded id to its resource name, for example the name of txtErrorMessage when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
