/*
 * Gives typed access to the views of the row_guide layout, whose root is a ConstraintLayout. The
 * inflate overloads build that layout and pass it to bind, or a caller can pass an existing tree
 * to bind directly. bind looks up three descendants by id, including a LinearLayout named llMain
 * that is a child here and not the root. It throws a NullPointerException naming the first id it
 * cannot find, so a returned binding holds all three views.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MaterialTextView txtDetails;

  /**
   * Only bind calls this constructor, after it has checked every view passed in.
   */
  private RowGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout llMain,
      @NonNull MaterialTextView txtDetails) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llMain = llMain;
    this.txtDetails = txtDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGuideBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // In this layout llMain is found by id rather than taken from the root. It can therefore be
      // a different view from getRoot().
      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.txtDetails;
      MaterialTextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout. Any other root type makes this cast throw a
      // ClassCastException, even though all three lookups succeeded.
      return new RowGuideBinding((ConstraintLayout) rootView, imageView, llMain, txtDetails);
    }
    // Reached only by a break, with id holding the first lookup that failed. For example, if
    // imageView is present but llMain is not, the message names llMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
