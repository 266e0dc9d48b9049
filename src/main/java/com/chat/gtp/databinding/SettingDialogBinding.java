/*
 * Binds the setting_dialog layout to typed fields holding a LinearLayout and a FrameLayout under a
 * RelativeLayout root. inflate creates the view tree and passes it to bind, which requires both
 * children. bind throws a NullPointerException naming the first child it cannot find, so a
 * constructed binding never holds a null field.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class SettingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetCameraDialog;

  @NonNull
  public final FrameLayout flContainer;

  private SettingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomSheetCameraDialog, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bottomSheetCameraDialog = bottomSheetCameraDialog;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; attaching happens only through addView, and only when requested.
    View root = inflater.inflate(R.layout.setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides the error: bottom_sheet_camera_dialog is checked first, so if both
    // children are missing the message names it.
    missingId: {
      id = R.id.bottom_sheet_camera_dialog;
      LinearLayout bottomSheetCameraDialog = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCameraDialog == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new SettingDialogBinding((RelativeLayout) rootView, bottomSheetCameraDialog,
          flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
