/*
 * Gives typed access to the views of the row_language layout, whose root is a LinearLayout holding
 * an image and a text view. The inflate overloads build the layout and pass it to bind, or bind
 * can wrap a tree that already exists. bind finds the two children by id and throws a
 * NullPointerException naming the first one it cannot find. The root is reused as llMain.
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

public final class RowLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageview;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView txtLanguage;

  /**
   * Only bind calls this constructor, so the views it receives have already been checked.
   */
  private RowLanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageview,
      @NonNull LinearLayout llMain, @NonNull AppCompatTextView txtLanguage) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.llMain = llMain;
    this.txtLanguage = txtLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. The view is added below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLanguageBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.imageview;
      AppCompatImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // llMain is not looked up. It is the root cast to LinearLayout, so llMain and getRoot()
      // return the same object.
      LinearLayout llMain = (LinearLayout) rootView;

      // Because imageview is checked first, a layout missing both children reports imageview in
      // the error.
      id = R.id.txtLanguage;
      AppCompatTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      return new RowLanguageBinding((LinearLayout) rootView, imageview, llMain, txtLanguage);
    }
    // Reached only through a break, with id set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
