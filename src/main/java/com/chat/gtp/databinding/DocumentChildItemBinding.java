/*
 * Binds the document_child_item layout, whose RelativeLayout root holds a CardView, an image view,
 * a LinearLayoutCompat and two text views, to final fields. Each public field mirrors one id, and
 * bind is the single place that resolves them. The two inflate methods only produce a root view
 * and pass it on.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class DocumentChildItemBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as RelativeLayout, narrowing the View type declared by
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnRewrite;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final AppCompatImageView imgLock;

  @NonNull
  public final LinearLayoutCompat llBtnRewrite;

  @NonNull
  public final AppCompatTextView title;

  private DocumentChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnRewrite, @NonNull CardView cardTitle,
      @NonNull AppCompatImageView imgLock, @NonNull LinearLayoutCompat llBtnRewrite,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnRewrite = btnRewrite;
    this.cardTitle = cardTitle;
    this.imgLock = imgLock;
    this.llBtnRewrite = llBtnRewrite;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root rather than parent;
    // the explicit addView is what honours the attach flag.
    View root = inflater.inflate(R.layout.document_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentChildItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    // findChildViewById searches nested groups as well as direct children, so these views need not
    // be direct children of the root.
    missingId: {
      id = R.id.btnRewrite;
      AppCompatTextView btnRewrite = ViewBindings.findChildViewById(rootView, id);
      if (btnRewrite == null) {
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

      id = R.id.llBtnRewrite;
      LinearLayoutCompat llBtnRewrite = ViewBindings.findChildViewById(rootView, id);
      if (llBtnRewrite == null) {
        break missingId;
      }

      // title is looked up last, so an item missing both imgLock and title reports imgLock.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what lets the constructor
      // parameters and fields be marked @NonNull.
      return new DocumentChildItemBinding((RelativeLayout) rootView, btnRewrite, cardTitle, imgLock,
          llBtnRewrite, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
