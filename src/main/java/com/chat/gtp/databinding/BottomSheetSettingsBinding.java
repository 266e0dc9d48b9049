/*
 * Binds the bottom_sheet_settings layout, whose root is also exposed as bottomSheetCameraDialog,
 * and one FrameLayout container. bind casts the root, then finds the container, and throws with
 * the container's resource name if it is absent. The inflate overloads pass a freshly inflated
 * tree to bind.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class BottomSheetSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final LinearLayout bottomSheetCameraDialog;

  @NonNull
  public final FrameLayout flContainer;

  private BottomSheetSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetCameraDialog, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bottomSheetCameraDialog = bottomSheetCameraDialog;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches, so true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not searched for, since it carries this ID itself; a root of another type
      // fails the cast here.
      LinearLayout bottomSheetCameraDialog = (LinearLayout) rootView;

      // The resource ID is fl_container while the field is named flContainer.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      return new BottomSheetSettingsBinding((LinearLayout) rootView, bottomSheetCameraDialog,
          flContainer);
    }
    // Only fl_container can be reported, since it is the sole child lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
