/*
 * Binds the r_msg_text_right layout, exposing its LinearLayoutCompat root, a MaterialTextView
 * named message and a radio button. inflate makes or attaches the root and then always calls bind.
 * bind checks message and then radioButton. It throws a NullPointerException with the resource
 * name of the first one absent, and otherwise returns an instance whose fields are all non-null.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class RMsgTextRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * Private, so an instance exists only after bind has found both children.
   */
  private RMsgTextRightBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView message, @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.message = message;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RMsgTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RMsgTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because false is passed; addView below attaches when
    // asked, and throws if the parent is null.
    View root = inflater.inflate(R.layout.r_msg_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RMsgTextRightBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // message is checked before radioButton, so when both are absent the error names message.
      MaterialTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      // The root is cast only after both lookups succeed, so missing children are reported ahead
      // of a root-type ClassCastException.
      return new RMsgTextRightBinding((LinearLayoutCompat) rootView, message, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, with the missing child's full resource name
    // appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
