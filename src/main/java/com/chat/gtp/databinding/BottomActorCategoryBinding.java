/*
 * Binds the bottom_actor_category layout, whose root view doubles as bottomSheetCameraDialog,
 * together with a close image and a category list. bind casts the root, then finds the two
 * children in order. If either lookup returns null, bind stops and throws with that view's
 * resource name. The inflate overloads feed a freshly inflated tree into bind.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

/**
 * A view binding for the layout file bottom_actor_category.xml.
 * This class contains references to all views with an ID in the layout file.
 */
public final class BottomActorCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout bottomSheetCameraDialog;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView rvCategory;

  private BottomActorCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetCameraDialog, @NonNull AppCompatImageView imgClose,
      @NonNull RecyclerView rvCategory) {
    this.rootView = rootView;
    this.bottomSheetCameraDialog = bottomSheetCameraDialog;
    this.imgClose = imgClose;
    this.rvCategory = rvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomActorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomActorCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_actor_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomActorCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself carries this ID, so it is taken directly instead of searched for. A root
      // that is not a LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout bottomSheetCameraDialog = (LinearLayout) rootView;

      // From here on, id is written before each search so that a break leaves the missing view's
      // ID in it.
      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      return new BottomActorCategoryBinding((LinearLayout) rootView, bottomSheetCameraDialog,
          imgClose, rvCategory);
    }
    // For example, if imgClose is found and rvCategory is not, id holds R.id.rvCategory and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
