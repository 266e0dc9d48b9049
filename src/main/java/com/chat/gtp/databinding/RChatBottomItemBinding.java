/*
 * Binds the bottom chat item: a RelativeLayout root that also serves as llMain, with one text
 * child, txtName. inflate builds r_chat_bottom_item and passes the root to bind. bind requires
 * only txtName and throws a NullPointerException naming it when it is absent.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class RChatBottomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root. bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * Private. Only bind builds an instance, once txtName has been found.
   */
  private RChatBottomItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llMain,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RChatBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RChatBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.r_chat_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RChatBottomItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root without a lookup and before id is set. A root of another type throws
      // ClassCastException here.
      RelativeLayout llMain = (RelativeLayout) rootView;

      id = R.id.txtName;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is passed for both rootView and llMain.
      return new RChatBottomItemBinding((RelativeLayout) rootView, llMain, txtName);
    }
    // Reached only when txtName is missing, so the message always names txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
