/*
 * Holds typed references to the views of the actas_child_item layout, whose root is a
 * RelativeLayout containing two button-like views, a card, a lock image and a title. A caller
 * either inflates the layout through one of the inflate overloads or passes an already inflated
 * view to bind. Both paths end in bind, which looks up every view by id and builds the holder only
 * when all five are found.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActasChildItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout, so a root of any other
   * type fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnGoUnlimited;

  @NonNull
  public final LinearLayoutCompat btnSwitch;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final AppCompatImageView imgLock;

  @NonNull
  public final TextView title;

  private ActasChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnGoUnlimited, @NonNull LinearLayoutCompat btnSwitch,
      @NonNull CardView cardTitle, @NonNull AppCompatImageView imgLock, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnGoUnlimited = btnGoUnlimited;
    this.btnSwitch = btnSwitch;
    this.cardTitle = cardTitle;
    this.imgLock = imgLock;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActasChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached, and LayoutInflater then gives it no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActasChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is passed only so the root gets layout
    // params from it. When attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.actas_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActasChildItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnGoUnlimited;
      AppCompatTextView btnGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (btnGoUnlimited == null) {
        break missingId;
      }

      id = R.id.btnSwitch;
      LinearLayoutCompat btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.imgLock;
      AppCompatImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so none of the arguments is null.
      return new ActasChildItemBinding((RelativeLayout) rootView, btnGoUnlimited, btnSwitch,
          cardTitle, imgLock, title);
    }
    // Reached only through a break, so id holds the first view found missing in lookup order.
    // getResourceName turns that id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
