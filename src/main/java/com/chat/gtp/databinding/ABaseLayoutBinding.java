/*
 * Holds typed references to the views of the a_base_layout resource. Either inflate method builds
 * the view tree and passes it to bind, which looks up each required child by ID and either returns
 * a binding or throws, naming the first missing ID. The root is cast to a RelativeLayout and
 * serves as both getRoot and the aBaseLayout field. The included loader view is wrapped in its own
 * LoaderBinding.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ABaseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aBaseLayout;

  @NonNull
  public final FrameLayout aBaseLayoutContent;

  @NonNull
  public final LoaderBinding loaderLoadMore;

  @NonNull
  public final ProgressBar progressBar;

  private ABaseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aBaseLayout, @NonNull FrameLayout aBaseLayoutContent,
      @NonNull LoaderBinding loaderLoadMore, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.aBaseLayout = aBaseLayout;
    this.aBaseLayoutContent = aBaseLayoutContent;
    this.loaderLoadMore = loaderLoadMore;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, while attachment is
    // deferred to the explicit addView below. With attachToParent true, the parent must not be
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.a_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, and
    // the code after the block turns it into the error message.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException instead of the missing-view error.
      RelativeLayout aBaseLayout = (RelativeLayout) rootView;

      id = R.id.a_base_layout_content;
      FrameLayout aBaseLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (aBaseLayoutContent == null) {
        break missingId;
      }

      id = R.id.loaderLoadMore;
      View loaderLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (loaderLoadMore == null) {
        break missingId;
      }
      // Uses the included view's own binding, so its children are checked by LoaderBinding.bind as
      // well.
      LoaderBinding binding_loaderLoadMore = LoaderBinding.bind(loaderLoadMore);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ABaseLayoutBinding((RelativeLayout) rootView, aBaseLayout, aBaseLayoutContent,
          binding_loaderLoadMore, progressBar);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
