/*
 * Wraps the r_follow_up_que_left layout, exposing its LinearLayoutCompat root (a second time as
 * llMain), a TypewriterTextView called message, and a spacer view. inflate creates the root
 * detached or adds it to the given parent, and then always passes it to bind. bind checks message
 * first and then spacer. It throws a NullPointerException with the resource name of the first one
 * absent.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.chat.gtp.util.TypewriterTextView;

public final class RFollowUpQueLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final TypewriterTextView message;

  @NonNull
  public final View spacer;

  private RFollowUpQueLeftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llMain, @NonNull TypewriterTextView message,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.message = message;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RFollowUpQueLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RFollowUpQueLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params without attaching; attachment follows attachToParent,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.r_follow_up_que_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFollowUpQueLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so llMain comes from casting rootView; a
      // root that is not a LinearLayoutCompat throws ClassCastException here, before any child is
      // checked.
      LinearLayoutCompat llMain = (LinearLayoutCompat) rootView;

      TypewriterTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      // Children are checked in field order, so if both message and spacer are absent the error
      // names message.
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }
      // rootView is passed twice and fills both rootView and llMain.
      return new RFollowUpQueLeftBinding(llMain, llMain, message, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, with text such as "Missing required view with
    // ID: " followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
