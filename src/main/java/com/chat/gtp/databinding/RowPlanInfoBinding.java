/*
 * Gives typed access to the single text view of the row_plan_info layout, whose root is a
 * LinearLayout. The inflate overloads build the layout and pass it to bind, or bind can wrap a
 * tree that already exists. bind throws a NullPointerException naming txtPlanDetails when that
 * child is absent.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RowPlanInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView txtPlanDetails;

  private RowPlanInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView txtPlanDetails) {
    // The root is kept private and is reachable only through getRoot().
    this.rootView = rootView;
    this.txtPlanDetails = txtPlanDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done below, on request.
    View root = inflater.inflate(R.layout.row_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlanInfoBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.txtPlanDetails;
      MaterialTextView txtPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanDetails == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws ClassCastException.
      return new RowPlanInfoBinding((LinearLayout) rootView, txtPlanDetails);
    }
    // The only id that can reach this line is R.id.txtPlanDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
