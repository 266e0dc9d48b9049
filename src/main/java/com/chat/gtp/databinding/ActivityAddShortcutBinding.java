/*
 * Binds the activity_add_shortcut layout: a LinearLayout root with two TextInputEditText fields
 * and an included toolbar. Both inflate overloads end in bind. bind requires all three ids and
 * wraps the toolbar include in a LayoutToolbarBinding, so callers reach the toolbar's views
 * through lyToolbar.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAddShortcutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPrompt;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  private ActivityAddShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtName, @NonNull TextInputEditText edtPrompt,
      @NonNull LayoutToolbarBinding lyToolbar) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.edtPrompt = edtPrompt;
    this.lyToolbar = lyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShortcutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPrompt;
      TextInputEditText edtPrompt = ViewBindings.findChildViewById(rootView, id);
      if (edtPrompt == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      // The include is found as a plain View and only then handed to LayoutToolbarBinding.bind. A
      // null result breaks out before that call is made.
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      return new ActivityAddShortcutBinding((LinearLayout) rootView, edtName, edtPrompt,
          binding_lyToolbar);
    }
    // With edtName present and edtPrompt absent, id is edtPrompt at this point, so the message
    // names edtPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
