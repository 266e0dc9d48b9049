/*
 * Binds the r_recent_chat row: a ConstraintLayout root (also exposed as llMain), delete and edit
 * icons, a user image, and two text views. Both inflate overloads end in bind. bind looks up each
 * child in a fixed order and throws a NullPointerException naming the first one absent. Otherwise
 * it returns an instance in which every view field is non-null.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RRecentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final ShapeableImageView imgUser;

  /**
   * Same object as rootView, since bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final AppCompatTextView txtActAs;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * Private, so bind is the only way in and every field is checked before it is stored.
   */
  private RRecentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgEdit,
      @NonNull ShapeableImageView imgUser, @NonNull ConstraintLayout llMain,
      @NonNull AppCompatTextView txtActAs, @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.imgUser = imgUser;
    this.llMain = llMain;
    this.txtActAs = txtActAs;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RRecentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent, so it is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RRecentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since false is passed; addView attaches when asked,
    // and throws if the parent is null.
    View root = inflater.inflate(R.layout.r_recent_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RRecentChatBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // Lookup order is imgDelete, imgEdit, imgUser, txtActAs, txtName, and the first gap stops
      // the search; with imgEdit and txtName both absent, the error names imgEdit.
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, R.id.imgDelete);
      if (imgDelete == null) {
        id = R.id.imgDelete;
        break missingId;
      }
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, R.id.imgEdit);
      if (imgEdit == null) {
        id = R.id.imgEdit;
        break missingId;
      }
      ShapeableImageView imgUser = ViewBindings.findChildViewById(rootView, R.id.imgUser);
      if (imgUser == null) {
        id = R.id.imgUser;
        break missingId;
      }
      // findChildViewById skips the root itself, so llMain is the cast root; this runs only after
      // the three images are found, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout llMain = (ConstraintLayout) rootView;

      AppCompatTextView txtActAs = ViewBindings.findChildViewById(rootView, R.id.txtActAs);
      if (txtActAs == null) {
        id = R.id.txtActAs;
        break missingId;
      }
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, R.id.txtName);
      if (txtName == null) {
        id = R.id.txtName;
        break missingId;
      }
      // rootView is cast again to the same object held in llMain, so both fields refer to one
      // view.
      return new RRecentChatBinding((ConstraintLayout) rootView, imgDelete, imgEdit, imgUser,
          llMain, txtActAs, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, with the first missing child's full resource
    // name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
