/*
 * Wraps the r_follow_up_msg_typing layout so callers get its root LinearLayout and a nested
 * date-separator binding without repeated view lookups. Both inflate overloads end in bind. bind
 * finds the dateSeparator child, hands it to MessageDateSeparatorBinding.bind and builds the
 * instance. If the child is absent, bind throws a NullPointerException naming its resource.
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

public final class RFollowUpMsgTypingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageDateSeparatorBinding dateSeparator;

  /**
   * Private, so bind is the only way to get an instance, and each final field is set exactly once
   * here.
   */
  private RFollowUpMsgTypingBinding(@NonNull LinearLayout rootView,
      @NonNull MessageDateSeparatorBinding dateSeparator) {
    this.rootView = rootView;
    this.dateSeparator = dateSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RFollowUpMsgTypingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RFollowUpMsgTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params; attaching is left
    // to the flag below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.r_follow_up_msg_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFollowUpMsgTypingBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      View dateSeparator = ViewBindings.findChildViewById(rootView, R.id.dateSeparator);
      if (dateSeparator == null) {
        id = R.id.dateSeparator;
        break missingId;
      }
      MessageDateSeparatorBinding binding_dateSeparator = MessageDateSeparatorBinding.bind(dateSeparator);

      // The root is cast only after the child check passes, so a missing dateSeparator is reported
      // before a root of the wrong type fails with ClassCastException.
      return new RFollowUpMsgTypingBinding((LinearLayout) rootView, binding_dateSeparator);
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
