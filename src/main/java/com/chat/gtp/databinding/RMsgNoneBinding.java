/*
 * Wraps the r_msg_none layout, whose LinearLayout root holds a date-separator child that is bound
 * in turn through MessageDateSeparatorBinding. The inflate overloads build the view tree and
 * always finish in bind. bind looks up dateSeparator, wraps it and returns the instance. If the
 * child is absent, the lookup ends in a NullPointerException naming the resource.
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

public final class RMsgNoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessageDateSeparatorBinding dateSeparator;

  /**
   * Private, so instances come only from bind, which has already checked the child.
   */
  private RMsgNoneBinding(@NonNull LinearLayout rootView,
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
  public static RMsgNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RMsgNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; addView below does the attaching,
    // and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.r_msg_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RMsgNoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the shared error below with its id.
    int id;
    missingId: {
      View dateSeparator = ViewBindings.findChildViewById(rootView, R.id.dateSeparator);
      if (dateSeparator == null) {
        id = R.id.dateSeparator;
        break missingId;
      }
      // The raw child view is not kept; only its wrapping binding is stored in the dateSeparator
      // field.
      MessageDateSeparatorBinding binding_dateSeparator = MessageDateSeparatorBinding.bind(dateSeparator);

      // The cast runs after the child check, so a wrong root type shows as ClassCastException only
      // once the child has been found.
      return new RMsgNoneBinding((LinearLayout) rootView, binding_dateSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
