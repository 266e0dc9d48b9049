package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.chat.gtp.util.StreamTypewriterTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of the r_msg_text_left row: an avatar image, the root LinearLayoutCompat (also
 * exposed as llMain), a message container, a StreamTypewriterTextView, a radio button and a name
 * text. Both inflate overloads end in bind. bind looks up each child in a fixed order and stops at
 * the first one absent, throwing a NullPointerException that carries that child's resource name.
 * On success, every field is filled with a non-null view.
 */
public final class RMsgTextLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView ivAvtar;

  /**
   * Same object as rootView, since bind casts the root into this field.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final LinearLayoutCompat llMessageContainer;

  @NonNull
  public final StreamTypewriterTextView message;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so bind is the only way to create an instance and all six views are already checked.
   */
  private RMsgTextLeftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView ivAvtar, @NonNull LinearLayoutCompat llMain,
      @NonNull LinearLayoutCompat llMessageContainer,
      @NonNull StreamTypewriterTextView message, @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAvtar = ivAvtar;
    this.llMain = llMain;
    this.llMessageContainer = llMessageContainer;
    this.message = message;
    this.radioButton = radioButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand uses the parent only for layout params unless
    // attachToParent asks for attachment; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.r_msg_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RMsgTextLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // Lookup order is iv_avtar, ll_message_container, message, radioButton, tv_name, and the
      // first gap wins; with both radioButton and tv_name absent, the error names radioButton.
      ShapeableImageView ivAvtar = ViewBindings.findChildViewById(rootView, R.id.iv_avtar);
      if (ivAvtar == null) {
        id = R.id.iv_avtar;
        break missingId;
      }
      // The root is not searched by findChildViewById, so llMain is the root itself; this cast
      // runs only after iv_avtar is found, and a root of another type throws ClassCastException
      // here.
      LinearLayoutCompat llMain = (LinearLayoutCompat) rootView;

      LinearLayoutCompat llMessageContainer = ViewBindings.findChildViewById(rootView, R.id.ll_message_container);
      if (llMessageContainer == null) {
        id = R.id.ll_message_container;
        break missingId;
      }
      StreamTypewriterTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }
      // rootView is cast again to the same object held in llMain, so both fields refer to one
      // view.
      return new RMsgTextLeftBinding((LinearLayoutCompat) rootView, ivAvtar, llMain, llMessageContainer,
          message, radioButton, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is "Missing required view with ID: " joined to the full resource name of
    // the first child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
