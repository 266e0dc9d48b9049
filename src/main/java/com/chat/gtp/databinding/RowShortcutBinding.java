/*
 * Gives typed access to the views of the row_shortcut layout, whose root is a RelativeLayout
 * holding a CardView and a text view. The inflate overloads build the layout and pass it to bind,
 * or bind can wrap an existing tree. bind finds both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowShortcutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView rowFG;

  @NonNull
  public final MaterialTextView txtName;

  /**
   * Only bind calls this constructor, once both children are found.
   */
  private RowShortcutBinding(@NonNull RelativeLayout rootView, @NonNull CardView rowFG,
      @NonNull MaterialTextView txtName) {
    this.rootView = rootView;
    this.rowFG = rowFG;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false produces suitable layout params without attaching.
    // The addView below attaches only when asked.
    View root = inflater.inflate(R.layout.row_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShortcutBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      // rowFG is checked first, so a layout missing both views reports rowFG in the error.
      id = R.id.rowFG;
      CardView rowFG = ViewBindings.findChildViewById(rootView, id);
      if (rowFG == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new RowShortcutBinding((RelativeLayout) rootView, rowFG, txtName);
    }
    // Reached only through a break, with id holding the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
