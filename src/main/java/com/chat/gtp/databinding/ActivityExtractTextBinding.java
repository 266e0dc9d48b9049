/*
 * Gives field access to the five child views of the activity_extract_text layout, whose root is a
 * LinearLayout. inflate creates the tree and hands its root to bind. bind looks up each child by
 * id in a fixed order, wraps the included toolbar in a LayoutToolbarBinding, and builds the object
 * only if all five are present. The first absent view ends the lookup, and bind throws a
 * NullPointerException naming its id.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityExtractTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as AppCompatEditText, so callers read its contents through getText() as an Editable.
   */
  @NonNull
  public final AppCompatEditText txtExtractedText;

  @NonNull
  public final MaterialTextView txttitle;

  private ActivityExtractTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llText, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull ScrollView scrollView, @NonNull AppCompatEditText txtExtractedText,
      @NonNull MaterialTextView txttitle) {
    this.rootView = rootView;
    this.llText = llText;
    this.lyToolbar = lyToolbar;
    this.scrollView = scrollView;
    this.txtExtractedText = txtExtractedText;
    this.txttitle = txttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is added to it by addView only
   * when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ActivityExtractTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_extract_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // Lookups run in the order llText, lyToolbar, scrollView, txtExtractedText, txttitle; if both
    // scrollView and txttitle are missing, the exception names scrollView.
    missingId: {
      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // Runs before scrollView is checked, so LayoutToolbarBinding.bind is called even when a
      // later lookup fails and bind then throws.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtExtractedText;
      AppCompatEditText txtExtractedText = ViewBindings.findChildViewById(rootView, id);
      if (txtExtractedText == null) {
        break missingId;
      }

      id = R.id.txttitle;
      MaterialTextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind was given a view of
      // another type.
      return new ActivityExtractTextBinding((LinearLayout) rootView, llText, binding_lyToolbar,
          scrollView, txtExtractedText, txttitle);
    }
    // The name is resolved through rootView's resources, so the id must belong to them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
