/*
 * Holds typed references to the views of the activity_document_option layout, so callers reach
 * them as fields instead of looking them up by id. inflate builds the view tree from the layout
 * and passes its root to bind. bind finds each of the eleven children by id, wraps the included
 * loader and toolbar views in their own binding objects, and calls the private constructor only
 * after every lookup succeeds. All eleven children are required, and the first one bind cannot
 * find aborts it with a NullPointerException naming that id. Every field is final and set once in
 * the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

public final class ActivityDocumentOptionBinding implements ViewBinding {
  /**
   * The layout's outer RelativeLayout; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnRewrite;

  @NonNull
  public final AppCompatImageView imgLock;

  @NonNull
  public final LinearLayoutCompat llBtnContinue;

  @NonNull
  public final LinearLayout llMain;

  /**
   * A binding for the included loader layout rather than a plain view; that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final LoaderBinding loaderLoadMore;

  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final ExpandableRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtDocName;

  @NonNull
  public final AppCompatTextView txtErrorMessage;

  @NonNull
  public final AppCompatTextView txtView;

  private ActivityDocumentOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnRewrite, @NonNull AppCompatImageView imgLock,
      @NonNull LinearLayoutCompat llBtnContinue, @NonNull LinearLayout llMain,
      @NonNull LoaderBinding loaderLoadMore, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull ExpandableRecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView txtDocName, @NonNull AppCompatTextView txtErrorMessage,
      @NonNull AppCompatTextView txtView) {
    this.rootView = rootView;
    this.btnRewrite = btnRewrite;
    this.imgLock = imgLock;
    this.llBtnContinue = llBtnContinue;
    this.llMain = llMain;
    this.loaderLoadMore = loaderLoadMore;
    this.lyToolbar = lyToolbar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.txtDocName = txtDocName;
    this.txtErrorMessage = txtErrorMessage;
    this.txtView = txtView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which matches the cast that bind
   * applies to rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and gets no layout params generated
   * from the XML root's attributes.
   */
  @NonNull
  public static ActivityDocumentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below, so the result is the
    // layout's own root rather than parent; parent is still passed so that layout params are
    // generated for it.
    View root = inflater.inflate(R.layout.activity_document_option, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere; rootView must be a RelativeLayout, or the cast
   * at the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityDocumentOptionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // Checks run in field order, so when several views are missing the error names the first one:
    // with btnRewrite present but imgLock and txtView absent, id holds R.id.imgLock at the break.
    missingId: {
      id = R.id.btnRewrite;
      AppCompatTextView btnRewrite = ViewBindings.findChildViewById(rootView, id);
      if (btnRewrite == null) {
        break missingId;
      }

      id = R.id.imgLock;
      AppCompatImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.llBtnContinue;
      LinearLayoutCompat llBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContinue == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loaderLoadMore;
      // Looked up as a plain View because it is the root of an included layout; LoaderBinding.bind
      // then resolves that layout's own children.
      View loaderLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (loaderLoadMore == null) {
        break missingId;
      }
      LoaderBinding binding_loaderLoadMore = LoaderBinding.bind(loaderLoadMore);

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      // The layout id is recycler_view while the field is recyclerView, so search the layout by
      // the underscored id when editing it.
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

      id = R.id.txtDocName;
      AppCompatTextView txtDocName = ViewBindings.findChildViewById(rootView, id);
      if (txtDocName == null) {
        break missingId;
      }

      id = R.id.txtErrorMessage;
      AppCompatTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txtView;
      AppCompatTextView txtView = ViewBindings.findChildViewById(rootView, id);
      if (txtView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each constructor argument meets its
      // @NonNull annotation.
      return new ActivityDocumentOptionBinding((RelativeLayout) rootView, btnRewrite, imgLock,
          llBtnContinue, llMain, binding_loaderLoadMore, binding_lyToolbar, recyclerView, scrollView,
          txtDocName, txtErrorMessage, txtView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
