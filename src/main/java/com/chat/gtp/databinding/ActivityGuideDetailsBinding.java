/*
 * Exposes the views of the activity_guide_details layout, which has a RelativeLayout root, as
 * typed final fields: an image, a main container, the included toolbar, a list and a title.
 * inflate creates the tree, and bind resolves the five children by id in declaration order,
 * wrapping the toolbar include in a LayoutToolbarBinding. Construction happens only after all five
 * are found. Otherwise bind throws a NullPointerException with the missing id's resource name.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityGuideDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  /**
   * The field is recyclerview with a lowercase v, matching R.id.recyclerview, unlike the
   * recyclerView field on the document-option screen.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView txtTitle;

  private ActivityGuideDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout llMain,
      @NonNull LayoutToolbarBinding lyToolbar, @NonNull RecyclerView recyclerview,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llMain = llMain;
    this.lyToolbar = lyToolbar;
    this.recyclerview = recyclerview;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the returned root is the layout's own
   * RelativeLayout; attaching happens afterwards and needs a non-null parent.
   */
  @NonNull
  public static ActivityGuideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // The order of the checks decides the reported id: if imageView is present but llMain is
    // missing, the break leaves id at R.id.llMain.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // The toolbar include is bound before recyclerview and txtTitle are checked, so that binding
      // is discarded if either of them is missing.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes bind got this layout's root; a different root type throws
      // ClassCastException.
      return new ActivityGuideDetailsBinding((RelativeLayout) rootView, imageView, llMain,
          binding_lyToolbar, recyclerview, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
