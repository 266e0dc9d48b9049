/*
 * Binds the four text views of the dialog_attachment layout to fields, with a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind searches for txtCamera, txtCancel,
 * txtChoosePhoto and txtSearchFiles in that order and throws with the resource name of the first
 * one that is absent. Otherwise it builds an instance whose fields are all non-null.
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
 * Every field is final and set once by the private constructor, reached only through bind.
 */
public final class DialogAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView txtCamera;

  @NonNull
  public final MaterialTextView txtCancel;

  @NonNull
  public final MaterialTextView txtChoosePhoto;

  @NonNull
  public final MaterialTextView txtSearchFiles;

  private DialogAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView txtCamera, @NonNull MaterialTextView txtCancel,
      @NonNull MaterialTextView txtChoosePhoto, @NonNull MaterialTextView txtSearchFiles) {
    this.rootView = rootView;
    this.txtCamera = txtCamera;
    this.txtCancel = txtCancel;
    this.txtChoosePhoto = txtChoosePhoto;
    this.txtSearchFiles = txtSearchFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens next, so true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachmentBinding bind(@NonNull View rootView) {
    // Written before each lookup, so a break leaves the ID of the view that failed.
    int id;
    missingId: {
      id = R.id.txtCamera;
      MaterialTextView txtCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtCamera == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      MaterialTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtChoosePhoto;
      MaterialTextView txtChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtChoosePhoto == null) {
        break missingId;
      }

      id = R.id.txtSearchFiles;
      MaterialTextView txtSearchFiles = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFiles == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogAttachmentBinding((LinearLayout) rootView, txtCamera, txtCancel,
          txtChoosePhoto, txtSearchFiles);
    }
    // For example, if txtCamera and txtCancel are found but txtChoosePhoto is not, the message
    // names R.id.txtChoosePhoto; txtSearchFiles is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
