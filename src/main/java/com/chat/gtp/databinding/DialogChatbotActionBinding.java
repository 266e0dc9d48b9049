/*
 * Binds the five text views of the dialog_chatbot_action layout, with a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind finds txtCancel, txtCopyLink, txtDelete, txtEdit and
 * txtShare in that order. If any lookup returns null, the search stops and bind throws with that
 * view's resource name, so a returned instance has every field filled.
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

/**
 * Instances come only from bind, and all fields are final, so the references stay fixed for the
 * binding's lifetime.
 */
public final class DialogChatbotActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView txtCancel;

  @NonNull
  public final MaterialTextView txtCopyLink;

  @NonNull
  public final MaterialTextView txtDelete;

  @NonNull
  public final MaterialTextView txtEdit;

  @NonNull
  public final MaterialTextView txtShare;

  private DialogChatbotActionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView txtCancel, @NonNull MaterialTextView txtCopyLink,
      @NonNull MaterialTextView txtDelete, @NonNull MaterialTextView txtEdit,
      @NonNull MaterialTextView txtShare) {
    this.rootView = rootView;
    this.txtCancel = txtCancel;
    this.txtCopyLink = txtCopyLink;
    this.txtDelete = txtDelete;
    this.txtEdit = txtEdit;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatbotActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatbotActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches, so passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_chatbot_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatbotActionBinding bind(@NonNull View rootView) {
    // Each search writes its ID here first, so the failure path knows which view was missing.
    int id;
    missingId: {
      id = R.id.txtCancel;
      MaterialTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtCopyLink;
      MaterialTextView txtCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyLink == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      MaterialTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      MaterialTextView txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      id = R.id.txtShare;
      MaterialTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogChatbotActionBinding((LinearLayout) rootView, txtCancel, txtCopyLink,
          txtDelete, txtEdit, txtShare);
    }
    // For example, if only txtShare is missing, the four earlier lookups succeed, id is
    // R.id.txtShare and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
