/*
 * Binds the dialog_save_document layout, a LinearLayout with four MaterialTextView entries, into a
 * holder of final fields. Inflation and binding are separate steps, so an already inflated view
 * can be wrapped with bind alone. Both routes share the same lookup and failure rules.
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

public final class DialogSaveDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView txtCancel;

  @NonNull
  public final MaterialTextView txtCopy;

  @NonNull
  public final MaterialTextView txtCreatePDF;

  @NonNull
  public final MaterialTextView txtShare;

  /**
   * Only bind calls this, after all four views were found, so every field is non-null.
   */
  private DialogSaveDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView txtCancel, @NonNull MaterialTextView txtCopy,
      @NonNull MaterialTextView txtCreatePDF, @NonNull MaterialTextView txtShare) {
    this.rootView = rootView;
    this.txtCancel = txtCancel;
    this.txtCopy = txtCopy;
    this.txtCreatePDF = txtCreatePDF;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given, even though attaching is
    // deferred to addView below.
    View root = inflater.inflate(R.layout.dialog_save_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveDocumentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    // Lookup order matters only for which name is reported: with txtCopy and txtShare both
    // missing, the message names txtCopy because it is checked first.
    missingId: {
      id = R.id.txtCancel;
      MaterialTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtCopy;
      MaterialTextView txtCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtCopy == null) {
        break missingId;
      }

      id = R.id.txtCreatePDF;
      MaterialTextView txtCreatePDF = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatePDF == null) {
        break missingId;
      }

      id = R.id.txtShare;
      MaterialTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById never matches the root
      // view itself; a root that is not a LinearLayout throws ClassCastException.
      return new DialogSaveDocumentBinding((LinearLayout) rootView, txtCancel, txtCopy, txtCreatePDF,
          txtShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
