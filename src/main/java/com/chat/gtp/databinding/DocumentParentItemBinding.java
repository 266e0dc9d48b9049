/*
 * Binds the document_parent_item layout, whose root is a MaterialCardView rather than a plain
 * layout, to final fields for an image, a LinearLayout and two text views. bind resolves those
 * four ids in turn and only then casts the root, so callers must pass the card itself, not one of
 * its children.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.card.MaterialCardView;

public final class DocumentParentItemBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot hands callers the card without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtDetails;

  private DocumentParentItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull LinearLayout llMain,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView txtDetails) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.llMain = llMain;
    this.title = title;
    this.txtDetails = txtDetails;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout_ attributes become params
    // for that parent, and inflate still returns the card itself.
    View root = inflater.inflate(R.layout.document_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentParentItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The XML id arrow_image differs in spelling from the field arrowImage; if the view is
      // missing, the message uses the XML name arrow_image.
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtDetails;
      AppCompatTextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      // If bind is given a view other than the inflated card, either the lookups or this cast fail
      // with an exception.
      return new DocumentParentItemBinding((MaterialCardView) rootView, arrowImage, llMain, title,
          txtDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
