/*
 * Gives typed access to the single text view of the row_sequence layout, whose root is a
 * LinearLayout. The inflate overloads build the layout and pass it to bind, or bind can wrap an
 * existing tree. bind throws a NullPointerException naming txtSequence when that child is absent.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class RowSequenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView txtSequence;

  /**
   * Only bind calls this constructor, after txtSequence has been found.
   */
  private RowSequenceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView txtSequence) {
    this.rootView = rootView;
    this.txtSequence = txtSequence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSequenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent affects only layout params. Attaching follows, on
    // request.
    View root = inflater.inflate(R.layout.row_sequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSequenceBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      id = R.id.txtSequence;
      AppCompatTextView txtSequence = ViewBindings.findChildViewById(rootView, id);
      if (txtSequence == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowSequenceBinding((LinearLayout) rootView, txtSequence);
    }
    // The only id that can reach this point is R.id.txtSequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
