/*
 * Wraps the root of the custom_progres_dialog layout, which exposes no child views. bind therefore
 * does no lookups; it only checks the root for null and casts it, and inflate passes a freshly
 * inflated tree to it.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chat.gtp.R;

/**
 * A view binding for the layout file custom_progres_dialog.xml.
 * This class contains references to all views with an ID in the layout file.
 */
public final class CustomProgresDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CustomProgresDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgresDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgresDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_progres_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgresDialogBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new CustomProgresDialogBinding((RelativeLayout) rootView);
  }
}
