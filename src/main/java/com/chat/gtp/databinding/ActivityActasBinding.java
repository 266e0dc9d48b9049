/*
 * Binds the activity_actas screen: a RelativeLayout root holding cards, linear layouts, an
 * expandable recycler view, a scroll view, two text views and two included layouts. bind looks up
 * twelve ids in a fixed order. For the two includes, it wraps the found view in its own binding
 * through LoaderBinding.bind and LayoutToolbarBinding.bind, so the outer holder exposes nested
 * bindings rather than raw views. Each inflate overload goes through bind, so every field of a
 * returned instance has passed its lookup.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.card.MaterialCardView;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

public final class ActivityActasBinding implements ViewBinding {
  /**
   * The cast in bind requires the inflated root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final MaterialCardView cardAIAssistant;

  @NonNull
  public final MaterialCardView cardDetails;

  @NonNull
  public final CardView cardMultichat;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayoutCompat llMultiChat;

  /**
   * Holds the nested binding built from the view with id loaderLoadMore, not that view itself.
   */
  @NonNull
  public final LoaderBinding loaderLoadMore;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  /**
   * Looked up under the id recycler_view, whose spelling differs from this field name, so renaming
   * one does not rename the other.
   */
  @NonNull
  public final ExpandableRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtErrorMessage;

  private ActivityActasBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull MaterialCardView cardAIAssistant,
      @NonNull MaterialCardView cardDetails, @NonNull CardView cardMultichat,
      @NonNull LinearLayout llMain, @NonNull LinearLayoutCompat llMultiChat,
      @NonNull LoaderBinding loaderLoadMore, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull ExpandableRecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView txtErrorMessage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.cardAIAssistant = cardAIAssistant;
    this.cardDetails = cardDetails;
    this.cardMultichat = cardMultichat;
    this.llMain = llMain;
    this.llMultiChat = llMultiChat;
    this.loaderLoadMore = loaderLoadMore;
    this.lyToolbar = lyToolbar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.title = title;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, the addView below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_actas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Ids are checked in this order. When several are missing, only the first in this sequence
      // is reported, and the later ones are never looked up.
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.cardAIAssistant;
      MaterialCardView cardAIAssistant = ViewBindings.findChildViewById(rootView, id);
      if (cardAIAssistant == null) {
        break missingId;
      }

      id = R.id.cardDetails;
      MaterialCardView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.cardMultichat;
      CardView cardMultichat = ViewBindings.findChildViewById(rootView, id);
      if (cardMultichat == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMultiChat;
      LinearLayoutCompat llMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (llMultiChat == null) {
        break missingId;
      }

      id = R.id.loaderLoadMore;
      View loaderLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (loaderLoadMore == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later lookups. It
      // therefore runs even if a view further down turns out to be missing and the whole bind then
      // throws.
      LoaderBinding binding_loaderLoadMore = LoaderBinding.bind(loaderLoadMore);

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // Same pattern as loaderLoadMore: a null lookup breaks out before the nested bind is
      // attempted.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      id = R.id.recycler_view;
      ExpandableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtErrorMessage;
      AppCompatTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the two MaterialCardViews or the two AppCompatTextViews, would still compile but would
      // bind the wrong views.
      return new ActivityActasBinding((RelativeLayout) rootView, arrowImage, cardAIAssistant,
          cardDetails, cardMultichat, llMain, llMultiChat, binding_loaderLoadMore,
          binding_lyToolbar, recyclerView, scrollView, title, txtErrorMessage);
    }
    // Converts the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
