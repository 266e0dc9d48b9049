/*
 * Gives typed access to the views of the row_sequence_settings layout, whose root is a
 * LinearLayoutCompat. The root holds a delete image and a text view. The inflate overloads build
 * the layout and pass it to bind, or bind can wrap an existing tree. bind finds both children by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class RowSequenceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * ivDelete is bound from the resource id iv_delete, so the field name and the layout id differ
   * in spelling.
   */
  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatTextView txtSequence;

  /**
   * Only bind calls this constructor, with both children already checked.
   */
  private RowSequenceSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatTextView txtSequence) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.txtSequence = txtSequence;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSequenceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSequenceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Adding the view to it happens below, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_sequence_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSequenceSettingsBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      // The delete image is checked before the text. A layout lacking both reports iv_delete.
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.txtSequence;
      AppCompatTextView txtSequence = ViewBindings.findChildViewById(rootView, id);
      if (txtSequence == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; a plain LinearLayout root would make this cast
      // throw ClassCastException.
      return new RowSequenceSettingsBinding((LinearLayoutCompat) rootView, ivDelete, txtSequence);
    }
    // Reached only through a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
