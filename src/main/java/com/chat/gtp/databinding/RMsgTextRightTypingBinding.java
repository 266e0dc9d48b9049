/*
 * Binds the r_msg_text_right_typing layout, whose LinearLayoutCompat root is exposed both as the
 * root and as llMain, along with a StreamTypewriterTextView and a radio button. Both inflate
 * overloads build or attach the root and end in bind. bind casts the root first and then checks
 * message and radioButton in that order. The first one absent is reported as a
 * NullPointerException with its resource name.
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
import com.chat.gtp.util.StreamTypewriterTextView;

public final class RMsgTextRightTypingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same view as rootView; bind fills both from the one cast.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final StreamTypewriterTextView message;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * Private, so only bind creates instances, after every child has been found.
   */
  private RMsgTextRightTypingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llMain, @NonNull StreamTypewriterTextView message,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.message = message;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RMsgTextRightTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RMsgTextRightTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means inflation only borrows the parent's layout params; attachment is done by
    // addView when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.r_msg_text_right_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RMsgTextRightTypingBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // findChildViewById looks only at descendants, so the root view itself becomes llMain; a
      // root of any other type throws ClassCastException here, before any child lookup.
      LinearLayoutCompat llMain = (LinearLayoutCompat) rootView;

      StreamTypewriterTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      // With both message and radioButton absent, this first check decides the error and names
      // message.
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      // llMain is passed for both the rootView and llMain parameters, so the two fields always
      // hold one object.
      return new RMsgTextRightTypingBinding(llMain, llMain, message, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown text is the fixed prefix followed by the full resource name of the missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
