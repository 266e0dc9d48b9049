/*
 * Holds typed references to the camera screen's views: two FrameLayout tap targets, a PreviewView
 * and a nested binding for the included toolbar. inflate builds R.layout.activity_camera and
 * passes the tree to bind, which checks the four children in a fixed order and constructs an
 * instance only when all are present, so no public field is ever null.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imgCamera;

  @NonNull
  public final FrameLayout imgGallery;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  /**
   * The binding only holds this reference; no camera setup happens here.
   */
  @NonNull
  public final PreviewView preview;

  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imgCamera,
      @NonNull FrameLayout imgGallery, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.imgCamera = imgCamera;
    this.imgGallery = imgGallery;
    this.lyToolbar = lyToolbar;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, while
    // the returned view stays the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imgCamera;
      FrameLayout imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgGallery;
      FrameLayout imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // The include's own children are resolved by LayoutToolbarBinding.bind, which runs only
      // after lyToolbar passed its null check.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The cast matches getRoot's return type; a root of another type throws ClassCastException
      // instead of reaching the missing-id path.
      return new ActivityCameraBinding((LinearLayout) rootView, imgCamera, imgGallery,
          binding_lyToolbar, preview);
    }
    // Only the first missing view in check order is reported. For example, with both imgGallery
    // and preview absent, the message names imgGallery, and preview is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
