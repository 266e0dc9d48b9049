/*
 * Gives typed access to the views of the row_category_selection layout, whose root is a
 * LinearLayout. The inflate overloads build that layout and pass the new tree to bind, or a caller
 * can hand bind a tree it already has. bind finds the image and text children by id and throws a
 * NullPointerException naming the first id it cannot find. A binding that comes back therefore has
 * all of its fields set.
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

public final class RowCategorySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageview;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView txtLanguage;

  /**
   * Only bind calls this constructor, so each instance wraps a view tree whose required views were
   * all found.
   */
  private RowCategorySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageview, @NonNull LinearLayout llMain,
      @NonNull AppCompatTextView txtLanguage) {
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
  public static RowCategorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params from that
    // parent without adding the view. The addView below then attaches it only when the caller
    // asks.
    View root = inflater.inflate(R.layout.row_category_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategorySelectionBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.imageview;
      AppCompatImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // llMain is the root itself, cast rather than searched for, so llMain and getRoot() are the
      // same LinearLayout object.
      LinearLayout llMain = (LinearLayout) rootView;

      // The checks run in this order, so if both children are absent the message names imageview,
      // the first one checked.
      id = R.id.txtLanguage;
      AppCompatTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      return new RowCategorySelectionBinding((LinearLayout) rootView, imageview, llMain,
          txtLanguage);
    }
    // This is reached only through a break. getResourceName turns the numeric id left in id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
