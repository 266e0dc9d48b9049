/*
 * Binds the row_actor_category layout: an icon image, a title text, and the LinearLayout root,
 * which is also exposed as llMain. Both inflate overloads create or attach the root and end in
 * bind. bind finds imgIcon, then casts the root, then finds txtTitle. It stops at the first child
 * that is absent and throws a NullPointerException naming it.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class RowActorCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * Same object as rootView; bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so an instance exists only after bind has found both children.
   */
  private RowActorCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull LinearLayout llMain,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.llMain = llMain;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActorCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView attaches when attachToParent is true, and
    // throws if the parent is null.
    View root = inflater.inflate(R.layout.row_actor_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActorCategoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // imgIcon is checked before txtTitle, so when both are absent the error names imgIcon.
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
      if (imgIcon == null) {
        id = R.id.imgIcon;
        break missingId;
      }
      // findChildViewById searches only below the root, so llMain is the root itself; this cast
      // runs after imgIcon is found, and a root of another type throws ClassCastException here.
      LinearLayout llMain = (LinearLayout) rootView;

      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
      if (txtTitle == null) {
        id = R.id.txtTitle;
        break missingId;
      }
      // rootView is cast again to the object already held in llMain, so both fields share it.
      return new RowActorCategoryBinding((LinearLayout) rootView, imgIcon, llMain, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the fixed prefix joined to the missing child's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
