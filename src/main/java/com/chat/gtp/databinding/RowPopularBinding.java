/*
 * Gives typed access to the views of the row_popular layout, whose root is a RelativeLayout. The
 * root holds a background image and two text views for title and subtitle. The inflate overloads
 * build the layout and pass it to bind, or bind can wrap an existing tree. bind finds the three
 * children by id and throws a NullPointerException naming the first one it cannot find. The root
 * is reused as llMain.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowPopularBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgPopularBg;

  /**
   * llMain holds the root RelativeLayout itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final MaterialTextView txtSubTitle;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Only bind calls this constructor, once every view passed in has been found.
   */
  private RowPopularBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgPopularBg, @NonNull RelativeLayout llMain,
      @NonNull MaterialTextView txtSubTitle, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imgPopularBg = imgPopularBg;
    this.llMain = llMain;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPopularBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.imgPopularBg;
      AppCompatImageView imgPopularBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPopularBg == null) {
        break missingId;
      }

      // This cast runs after the first lookup but before the text lookups. A non-RelativeLayout
      // root therefore fails with ClassCastException only once imgPopularBg has been found.
      RelativeLayout llMain = (RelativeLayout) rootView;

      id = R.id.txtSubTitle;
      MaterialTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // txtTitle is checked last, so it is named in the error only when the image and subtitle
      // were both found.
      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowPopularBinding((RelativeLayout) rootView, imgPopularBg, llMain, txtSubTitle,
          txtTitle);
    }
    // Reached only through a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
