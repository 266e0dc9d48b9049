/*
 * Binds the r_startp_msg_text_left layout, exposing its LinearLayoutCompat root a second time as
 * llMain, together with a TypewriterTextView named message. inflate builds or attaches the root
 * and then always calls bind. bind casts the root, looks up message and throws a
 * NullPointerException with its resource name if it is absent.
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

public final class RStartpMsgTextLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same view as rootView, because bind casts the root into this field.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final TypewriterTextView message;

  /**
   * Private, so only bind creates instances, after message has been found.
   */
  private RStartpMsgTextLeftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llMain, @NonNull TypewriterTextView message) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RStartpMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RStartpMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent shape layout params only; attachToParent true adds the view
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.r_startp_msg_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RStartpMsgTextLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      // The root is not searched by findChildViewById, so llMain is the root itself; a root that
      // is not a LinearLayoutCompat throws ClassCastException before message is checked.
      LinearLayoutCompat llMain = (LinearLayoutCompat) rootView;

      TypewriterTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      // llMain is passed twice, so rootView and llMain always hold one object.
      return new RStartpMsgTextLeftBinding(llMain, llMain, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
