/*
 * Gathers the toolbar, loader and web view of the activity_webview layout into one immutable
 * object. inflate builds the tree and passes it to bind. bind looks up each required child in a
 * fixed order, wraps the two included layouts in their own bindings and stops with an exception
 * naming the first ID it cannot find.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar; its inner views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding incTabToolbar;

  /**
   * Nested binding for the included loader layout, produced by LoaderBinding.bind inside bind.
   */
  @NonNull
  public final LoaderBinding lyLoader;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding incTabToolbar, @NonNull LoaderBinding lyLoader,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.incTabToolbar = incTabToolbar;
    this.lyLoader = lyLoader;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the failure path can report which ID was missing.
    int id;
    missingId: {
      id = R.id.incTabToolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (incTabToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_incTabToolbar = LayoutToolbarBinding.bind(incTabToolbar);

      id = R.id.lyLoader;
      View lyLoader = ViewBindings.findChildViewById(rootView, id);
      if (lyLoader == null) {
        break missingId;
      }
      // Runs only after the toolbar was found and bound, so a missing toolbar is reported ahead of
      // any loader problem.
      LoaderBinding binding_lyLoader = LoaderBinding.bind(lyLoader);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, binding_incTabToolbar,
          binding_lyLoader, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
