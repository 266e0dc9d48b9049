/*
 * Holds typed references to the views of the a_tab_toolbar resource, whose root is a Toolbar. The
 * inflate overloads build the tree and pass it to bind, which requires two image views and three
 * text views in a fixed order. bind returns a binding with the root exposed both through getRoot
 * and as tabToolbar, or throws, naming the first missing ID.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ATabToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivTheme;

  @NonNull
  public final ShapeableImageView ivUser;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final Toolbar tabToolbar;

  @NonNull
  public final AppCompatTextView tvAiChatbots;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvHome;

  private ATabToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView ivTheme,
      @NonNull ShapeableImageView ivUser, @NonNull Toolbar tabToolbar,
      @NonNull AppCompatTextView tvAiChatbots, @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvHome) {
    this.rootView = rootView;
    this.ivTheme = ivTheme;
    this.ivUser = ivUser;
    this.tabToolbar = tabToolbar;
    this.tvAiChatbots = tvAiChatbots;
    this.tvHeader = tvHeader;
    this.tvHome = tvHome;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ATabToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the toolbar has no container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ATabToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred, so that bind receives the toolbar root itself. When attachToParent
    // is true, the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.a_tab_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ATabToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup first stores its ID in id, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.iv_theme;
      AppCompatImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      // This cast happens after the two image lookups, so a non-Toolbar root fails with a
      // ClassCastException only when those views exist.
      Toolbar tabToolbar = (Toolbar) rootView;

      id = R.id.tv_ai_chatbots;
      AppCompatTextView tvAiChatbots = ViewBindings.findChildViewById(rootView, id);
      if (tvAiChatbots == null) {
        break missingId;
      }

      id = R.id.tv_header;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_home;
      AppCompatTextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so both references point to the same
      // Toolbar.
      return new ATabToolbarBinding((Toolbar) rootView, ivTheme, ivUser, tabToolbar, tvAiChatbots,
          tvHeader, tvHome);
    }
    // For example, if tv_home is missing, the first four checks pass and the exception text names
    // the tv_home resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
