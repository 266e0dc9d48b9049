/*
 * Binds the r_msg_typing_left layout: a LinearLayout root, a nested date-separator binding, and an
 * inner LinearLayoutCompat called llRoot. The inflate overloads create or attach the root and
 * always finish in bind. bind finds and wraps dateSeparator first and then finds ll_root. It
 * throws a NullPointerException naming the first child that is absent.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class RMsgTypingLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageDateSeparatorBinding dateSeparator;

  /**
   * A child found by id below the root, distinct from rootView, which is a plain LinearLayout.
   */
  @NonNull
  public final LinearLayoutCompat llRoot;

  /**
   * Private, so instances come only from bind with all three references already resolved.
   */
  private RMsgTypingLeftBinding(@NonNull LinearLayout rootView,
      @NonNull MessageDateSeparatorBinding dateSeparator,
      @NonNull LinearLayoutCompat llRoot) {
    this.rootView = rootView;
    this.dateSeparator = dateSeparator;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RMsgTypingLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RMsgTypingLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; addView attaches when attachToParent is true, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.r_msg_typing_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RMsgTypingLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      View dateSeparator = ViewBindings.findChildViewById(rootView, R.id.dateSeparator);
      if (dateSeparator == null) {
        id = R.id.dateSeparator;
        break missingId;
      }
      // The separator is wrapped before ll_root is checked, so anything
      // MessageDateSeparatorBinding.bind throws surfaces ahead of a missing ll_root.
      MessageDateSeparatorBinding binding_dateSeparator = MessageDateSeparatorBinding.bind(dateSeparator);

      // Checked after dateSeparator, so if both are absent the error names dateSeparator.
      LinearLayoutCompat llRoot = ViewBindings.findChildViewById(rootView, R.id.ll_root);
      if (llRoot == null) {
        id = R.id.ll_root;
        break missingId;
      }
      // The root is cast only after both children are found, so a wrong root type throws
      // ClassCastException last.
      return new RMsgTypingLeftBinding((LinearLayout) rootView, binding_dateSeparator, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
