/*
 * Binds the main toolbar layout, whose root is a MaterialToolbar. The child views fall into two
 * groups. One group the layout must contain: the back images, the title block, the start and end
 * containers, and the title and subtitle texts. The other group may be absent: several images, the
 * search row, the SearchView and several text views. bind stops with a NullPointerException on the
 * first missing view of the first group. It stores whatever the lookup returns for the second
 * group, so those fields may be null and callers must check each @Nullable field before use.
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
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Null when the inflated layout has no imgAdd. bind never throws for an optional view like this
   * one.
   */
  @Nullable
  public final AppCompatImageView imgAdd;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgBackRound;

  @Nullable
  public final AppCompatImageView imgOption;

  @Nullable
  public final AppCompatImageView imgSearch;

  @Nullable
  public final AppCompatImageView ivTheme;

  @Nullable
  public final ShapeableImageView ivUser;

  @NonNull
  public final LinearLayout linTitle;

  @Nullable
  public final LinearLayoutCompat lineSearch;

  @NonNull
  public final RelativeLayout relStart;

  @NonNull
  public final LinearLayoutCompat rlEnd;

  @Nullable
  public final SearchView searcView;

  /**
   * The root itself, so it is never null and is identical to the object getRoot() returns.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @Nullable
  public final AppCompatTextView tvAiChatbots;

  @Nullable
  public final AppCompatTextView tvHome;

  @Nullable
  public final AppCompatTextView txtRight;

  @Nullable
  public final AppCompatTextView txtRightTab;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Private. It accepts null for each optional view and is called only from bind.
   */
  private LayoutToolbarBinding(@NonNull MaterialToolbar rootView, @Nullable AppCompatImageView imgAdd,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgBackRound,
      @Nullable AppCompatImageView imgOption, @Nullable AppCompatImageView imgSearch,
      @Nullable AppCompatImageView ivTheme, @Nullable ShapeableImageView ivUser,
      @NonNull LinearLayout linTitle, @Nullable LinearLayoutCompat lineSearch,
      @NonNull RelativeLayout relStart, @NonNull LinearLayoutCompat rlEnd,
      @Nullable SearchView searcView, @NonNull MaterialToolbar toolbar,
      @Nullable AppCompatTextView tvAiChatbots, @Nullable AppCompatTextView tvHome,
      @Nullable AppCompatTextView txtRight, @Nullable AppCompatTextView txtRightTab,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgBack = imgBack;
    this.imgBackRound = imgBackRound;
    this.imgOption = imgOption;
    this.imgSearch = imgSearch;
    this.ivTheme = ivTheme;
    this.ivUser = ivUser;
    this.linTitle = linTitle;
    this.lineSearch = lineSearch;
    this.relStart = relStart;
    this.rlEnd = rlEnd;
    this.searcView = searcView;
    this.toolbar = toolbar;
    this.tvAiChatbots = tvAiChatbots;
    this.tvHome = tvHome;
    this.txtRight = txtRight;
    this.txtRightTab = txtRightTab;
    this.txtSubTitle = txtSubTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters only. When attachToParent is true, the view
    // is added through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Views that are absent in some layout variants may be null and are not checked.
    int id;
    // Only required lookups write id. Optional lookups pass their id straight to
    // findChildViewById, so after any break, id names a required view and never an optional one.
    missingId: {
      // Optional, so a null result is kept and the method goes on.
      AppCompatImageView imgAdd = ViewBindings.findChildViewById(rootView, R.id.imgAdd);

      // With imgAdd absent and imgBack present, bind continues. With imgBack absent, it leaves the
      // block with id set to R.id.imgBack.
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackRound;
      AppCompatImageView imgBackRound = ViewBindings.findChildViewById(rootView, id);
      if (imgBackRound == null) {
        break missingId;
      }

      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, R.id.imgOption);

      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, R.id.imgSearch);

      // The layout ids for ivTheme, ivUser, tvAiChatbots and tvHome use underscores (iv_theme,
      // iv_user, tv_ai_chatbots, tv_home), while the fields use camel case. Search the layout by
      // the id, not by the field name.
      AppCompatImageView ivTheme = ViewBindings.findChildViewById(rootView, R.id.iv_theme);

      ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, R.id.iv_user);

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      LinearLayoutCompat lineSearch = ViewBindings.findChildViewById(rootView, R.id.lineSearch);

      id = R.id.relStart;
      RelativeLayout relStart = ViewBindings.findChildViewById(rootView, id);
      if (relStart == null) {
        break missingId;
      }

      id = R.id.rlEnd;
      LinearLayoutCompat rlEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlEnd == null) {
        break missingId;
      }

      SearchView searcView = ViewBindings.findChildViewById(rootView, R.id.searcView);

      // The root is cast without a lookup. A root that is not a MaterialToolbar throws
      // ClassCastException rather than the missing-view exception.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      AppCompatTextView tvAiChatbots = ViewBindings.findChildViewById(rootView, R.id.tv_ai_chatbots);

      AppCompatTextView tvHome = ViewBindings.findChildViewById(rootView, R.id.tv_home);

      AppCompatTextView txtRight = ViewBindings.findChildViewById(rootView, R.id.txtRight);

      AppCompatTextView txtRightTab = ViewBindings.findChildViewById(rootView, R.id.txtRightTab);

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Must match the constructor's twenty parameters in order. The cast root is passed both as
      // rootView and as toolbar.
      return new LayoutToolbarBinding((MaterialToolbar) rootView, imgAdd, imgBack, imgBackRound,
          imgOption, imgSearch, ivTheme, ivUser, linTitle, lineSearch, relStart, rlEnd, searcView,
          toolbar, tvAiChatbots, tvHome, txtRight, txtRightTab, txtSubTitle, txtToolbarTitle);
    }
    // Produces the readable resource name of the required view recorded in id, for use in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
