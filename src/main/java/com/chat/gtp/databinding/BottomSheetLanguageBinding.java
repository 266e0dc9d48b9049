/*
 * Binds the bottom_sheet_language layout: an included toolbar, exposed as a nested
 * LayoutToolbarBinding, and a RecyclerView. inflate builds the tree and passes it to bind. bind
 * checks the toolbar first and then the list, and throws naming whichever is found missing first.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class BottomSheetLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding; the toolbar's own views are reached through it rather than through fields
   * here.
   */
  @NonNull
  public final LayoutToolbarBinding incTabToolbar;

  @NonNull
  public final RecyclerView rvSequence;

  private BottomSheetLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding incTabToolbar, @NonNull RecyclerView rvSequence) {
    this.rootView = rootView;
    this.incTabToolbar = incTabToolbar;
    this.rvSequence = rvSequence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching is manual below, so true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLanguageBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so the error after a break names the right view.
    int id;
    missingId: {
      id = R.id.incTabToolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (incTabToolbar == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the toolbar layout lacks one of its required
      // views.
      LayoutToolbarBinding binding_incTabToolbar = LayoutToolbarBinding.bind(incTabToolbar);

      id = R.id.rvSequence;
      RecyclerView rvSequence = ViewBindings.findChildViewById(rootView, id);
      if (rvSequence == null) {
        break missingId;
      }

      return new BottomSheetLanguageBinding((LinearLayout) rootView, binding_incTabToolbar,
          rvSequence);
    }
    // Only reached by a break out of the labelled block; a complete layout returns above instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
