/*
 * Binds the views of the row_top_chart layout into typed fields so callers can reach them without
 * repeated lookups. Both inflate methods end in bind, and bind can also be given a view that is
 * already inflated. bind throws with the resource name of the first required child it cannot find,
 * while three children may be absent and are then left null.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowTopChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Null when the bound view tree has no child with this ID, so callers must check before using
   * it; the same holds for llMain and txtAdd.
   */
  @Nullable
  public final AppCompatImageView imgRightArrow;

  @Nullable
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llName;

  @Nullable
  public final AppCompatTextView txtAdd;

  @NonNull
  public final MaterialTextView txtSubTitle;

  @NonNull
  public final MaterialTextView txtTitle;

  private RowTopChartBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @Nullable AppCompatImageView imgRightArrow,
      @Nullable LinearLayout llMain, @NonNull LinearLayout llName,
      @Nullable AppCompatTextView txtAdd, @NonNull MaterialTextView txtSubTitle,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgRightArrow = imgRightArrow;
    this.llMain = llMain;
    this.llName = llName;
    this.txtAdd = txtAdd;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds the root's layout
    // parameters from it; attaching is left to the addView below, which runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_top_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopChartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup, so a break leaves the missing ID in it; for example,
    // a layout without llName exits with id equal to R.id.llName.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // imgRightArrow, llMain and txtAdd are optional in this layout.
      AppCompatImageView imgRightArrow = ViewBindings.findChildViewById(rootView, R.id.imgRightArrow);

      LinearLayout llMain = ViewBindings.findChildViewById(rootView, R.id.llMain);

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      AppCompatTextView txtAdd = ViewBindings.findChildViewById(rootView, R.id.txtAdd);

      id = R.id.txtSubTitle;
      MaterialTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
      return new RowTopChartBinding((RelativeLayout) rootView, imageView, imgRightArrow, llMain,
          llName, txtAdd, txtSubTitle, txtTitle);
    }
    // getResourceName turns the numeric ID into its full name so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
