/*
 * Wraps the category-list layout so its views can be reached as typed fields. inflate builds the
 * view tree from layout_category_list and passes the root to bind. bind looks up the image, the
 * title row, the RecyclerView and the text view, then stores them with the root in a new instance.
 * When any of the four is absent, bind throws an exception naming that view, so callers either get
 * every view or no binding at all.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivCategory;

  @NonNull
  public final LinearLayout lblTitle;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final MaterialTextView tvCategory;

  /**
   * Private, so instances come only from bind, and only after all four lookups have returned a
   * view.
   */
  private LayoutCategoryListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivCategory, @NonNull LinearLayout lblTitle,
      @NonNull RecyclerView rvCategory, @NonNull MaterialTextView tvCategory) {
    this.rootView = rootView;
    this.ivCategory = ivCategory;
    this.lblTitle = lblTitle;
    this.rvCategory = rvCategory;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root gets no layout parameters from a container and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters without
    // adding the view. When attachToParent is true, parent must be non-null because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.layout_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching. A break out of this block therefore leaves id
    // holding the first absent view, checked in the order ivCategory, lblTitle, rvCategory,
    // tvCategory.
    missingId: {
      id = R.id.ivCategory;
      AppCompatImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      LinearLayout lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      MaterialTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root is cast without a lookup. A layout whose root is not a LinearLayoutCompat fails
      // here with ClassCastException, not with the missing-view message.
      return new LayoutCategoryListBinding((LinearLayoutCompat) rootView, ivCategory, lblTitle,
          rvCategory, tvCategory);
    }
    // Turns the numeric id into its full resource name, so the message says which view is absent
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
