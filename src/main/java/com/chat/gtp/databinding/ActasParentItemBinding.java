/*
 * Holds typed references to the actas_parent_item layout, whose root is a CardView containing an
 * arrow image and a title. The inflate overloads inflate the layout and hand the result to bind.
 * bind finds the two child views by id and fails on the first one that is missing.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActasParentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for
   * it.
   */
  @NonNull
  public final CardView main;

  @NonNull
  public final AppCompatTextView title;

  private ActasParentItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull CardView main,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActasParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActasParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is left to addView below. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actas_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActasParentItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root is taken as main directly, with no id lookup and no null check. The cast fails if
      // the root is not a CardView.
      CardView main = (CardView) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActasParentItemBinding((CardView) rootView, arrowImage, main, title);
    }
    // id still holds arrow_image or title, whichever lookup returned null first, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
