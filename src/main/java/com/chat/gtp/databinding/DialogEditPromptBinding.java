/*
 * Binds the dialog_edit_prompt layout: an edit field, two text views used under button-like names,
 * and a title, all under a RelativeLayout root. inflate builds the tree and passes it to bind.
 * bind searches for btnCancel, btnSave, et_prompt and txtTitle in that order. It throws with the
 * resource name of the first missing one, or returns an instance with all fields set.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class DialogEditPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatTextView, not a button, despite its name; the lookup in bind expects that
   * type.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnSave;

  /**
   * Found through R.id.et_prompt, although the field is named etPrompt.
   */
  @NonNull
  public final AppCompatEditText etPrompt;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogEditPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnSave,
      @NonNull AppCompatEditText etPrompt, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etPrompt = etPrompt;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPromptBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so the failure path reports the right view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_prompt;
      AppCompatEditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogEditPromptBinding((RelativeLayout) rootView, btnCancel, btnSave, etPrompt,
          txtTitle);
    }
    // For example, if btnCancel and btnSave are found but et_prompt is not, the message names
    // R.id.et_prompt and txtTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
