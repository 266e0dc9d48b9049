/*
 * Gives typed access to the activity_image_preview layout: an image view and an included toolbar
 * inside a LinearLayout root. inflate builds the tree, and bind resolves both children by id,
 * wrapping the toolbar include in a LayoutToolbarBinding. If either view is absent, bind throws a
 * NullPointerException naming the first missing id, checking imageView before lyToolbar.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required: bind fails rather than leaving this null.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  private ActivityImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull LayoutToolbarBinding lyToolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lyToolbar = lyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from the XML root's attributes and is not
   * attached anywhere; the caller must attach it.
   */
  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      // Both lookups have succeeded here; the LinearLayout cast throws ClassCastException for any
      // other root type.
      return new ActivityImagePreviewBinding((LinearLayout) rootView, imageView, binding_lyToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
