/*
 * Binds the row_voice_list layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up four required children and wraps them with the root. Any missing child
 * stops binding with a NullPointerException naming that child, so every public field is non-null
 * once an instance exists.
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

public final class RowVoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvtar;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivSelection;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowVoiceListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAvtar,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivSelection,
      @NonNull LinearLayout llMain, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.ivAvtar = ivAvtar;
    this.ivPlay = ivPlay;
    this.ivSelection = ivSelection;
    this.llMain = llMain;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_voice_list, parent, false);
    // The row is added only on request, and with attachToParent true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVoiceListBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its ID in id first, so breaking out leaves the missing ID there
    // for the error message below; if ivPlay is absent, the message names ivPlay.
    missingId: {
      id = R.id.iv_avtar;
      AppCompatImageView ivAvtar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvtar == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      // No lookup is made here: the root itself is used, which requires the root to be a
      // LinearLayout or the cast throws ClassCastException.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowVoiceListBinding((LinearLayout) rootView, ivAvtar, ivPlay, ivSelection, llMain,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
