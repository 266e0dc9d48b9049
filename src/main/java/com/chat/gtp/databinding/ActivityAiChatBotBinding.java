/*
 * Binds the activity_ai_chat_bot layout, in which five views are required and the rest are
 * optional. bind throws only when edtSearch, lblPopular, lblTopChart, rvPopular or rvTopChart is
 * absent. Every other lookup may yield null, which is stored as it is. The two included layouts
 * are wrapped in bindings only when their view exists. Code using a returned instance must
 * null-check every field marked @Nullable, since their presence depends on which views the
 * inflated layout contains.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAiChatBotBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final CardView cardGo;

  @NonNull
  public final AppCompatEditText edtSearch;

  @Nullable
  public final AppCompatImageView imgDiamond;

  @Nullable
  public final AppCompatImageView imgGoUnlimited;

  @Nullable
  public final AppCompatImageView imgIcon;

  /**
   * Null when no inc_tab_toolbar view is found; otherwise the nested binding made from that view.
   */
  @Nullable
  public final ATabToolbarBinding incTabToolbar;

  @NonNull
  public final MaterialTextView lblPopular;

  @NonNull
  public final LinearLayout lblTopChart;

  @Nullable
  public final LinearLayoutCompat llCategories;

  @Nullable
  public final LinearLayout llMyChatbot;

  /**
   * Null when no lyToolbar view is found. This differs from the other screens in this package,
   * where lyToolbar is required.
   */
  @Nullable
  public final LayoutToolbarBinding lyToolbar;

  @Nullable
  public final RelativeLayout rlGoUnlimited;

  @Nullable
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvPopular;

  @NonNull
  public final RecyclerView rvTopChart;

  @Nullable
  public final AppCompatTextView txtGo;

  @Nullable
  public final AppCompatTextView txtGoDescription;

  @Nullable
  public final MaterialTextView txtSeeAll;

  @Nullable
  public final AppCompatTextView txtTitle;

  private ActivityAiChatBotBinding(@NonNull LinearLayout rootView, @Nullable CardView cardGo,
      @NonNull AppCompatEditText edtSearch, @Nullable AppCompatImageView imgDiamond,
      @Nullable AppCompatImageView imgGoUnlimited, @Nullable AppCompatImageView imgIcon,
      @Nullable ATabToolbarBinding incTabToolbar, @NonNull MaterialTextView lblPopular,
      @NonNull LinearLayout lblTopChart, @Nullable LinearLayoutCompat llCategories,
      @Nullable LinearLayout llMyChatbot, @Nullable LayoutToolbarBinding lyToolbar,
      @Nullable RelativeLayout rlGoUnlimited, @Nullable RecyclerView rvCategories,
      @NonNull RecyclerView rvPopular, @NonNull RecyclerView rvTopChart,
      @Nullable AppCompatTextView txtGo, @Nullable AppCompatTextView txtGoDescription,
      @Nullable MaterialTextView txtSeeAll, @Nullable AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardGo = cardGo;
    this.edtSearch = edtSearch;
    this.imgDiamond = imgDiamond;
    this.imgGoUnlimited = imgGoUnlimited;
    this.imgIcon = imgIcon;
    this.incTabToolbar = incTabToolbar;
    this.lblPopular = lblPopular;
    this.lblTopChart = lblTopChart;
    this.llCategories = llCategories;
    this.llMyChatbot = llMyChatbot;
    this.lyToolbar = lyToolbar;
    this.rlGoUnlimited = rlGoUnlimited;
    this.rvCategories = rvCategories;
    this.rvPopular = rvPopular;
    this.rvTopChart = rvTopChart;
    this.txtGo = txtGo;
    this.txtGoDescription = txtGoDescription;
    this.txtSeeAll = txtSeeAll;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ai_chat_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBotBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set;
    // optional views may be null.
    int id;
    missingId: {
      // id is set even before optional lookups, but an optional miss never breaks. Its value
      // therefore only matters when a required lookup fails right after it.
      id = R.id.cardGo;
      CardView cardGo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgDiamond;
      AppCompatImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgGoUnlimited;
      AppCompatImageView imgGoUnlimited = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.inc_tab_toolbar;
      // A missing include leaves the nested binding null instead of failing, unlike the required
      // views.
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      ATabToolbarBinding binding_incTabToolbar;
      if (incTabToolbar == null) {
        binding_incTabToolbar = null;
      } else {
        binding_incTabToolbar = ATabToolbarBinding.bind(incTabToolbar);
      }

      // Example: with lblPopular and rvTopChart both absent, the break here leaves id at
      // lblPopular. The message names lblPopular, and rvTopChart is never looked up.
      id = R.id.lblPopular;
      MaterialTextView lblPopular = ViewBindings.findChildViewById(rootView, id);
      if (lblPopular == null) {
        break missingId;
      }

      id = R.id.lblTopChart;
      LinearLayout lblTopChart = ViewBindings.findChildViewById(rootView, id);
      if (lblTopChart == null) {
        break missingId;
      }

      id = R.id.ll_categories;
      LinearLayoutCompat llCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llMyChatbot;
      LinearLayout llMyChatbot = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      LayoutToolbarBinding binding_lyToolbar;
      if (lyToolbar == null) {
        binding_lyToolbar = null;
      } else {
        binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);
      }

      id = R.id.rlGoUnlimited;
      RelativeLayout rlGoUnlimited = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);

      // rvPopular and rvTopChart are required, while rvCategories just above is optional.
      id = R.id.rvPopular;
      RecyclerView rvPopular = ViewBindings.findChildViewById(rootView, id);
      if (rvPopular == null) {
        break missingId;
      }

      id = R.id.rvTopChart;
      RecyclerView rvTopChart = ViewBindings.findChildViewById(rootView, id);
      if (rvTopChart == null) {
        break missingId;
      }

      id = R.id.txtGo;
      AppCompatTextView txtGo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtGoDescription;
      AppCompatTextView txtGoDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtSeeAll;
      MaterialTextView txtSeeAll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);

      // Optional references are passed through unchanged, null included. The argument order must
      // match the constructor's nineteen view parameters after the root.
      return new ActivityAiChatBotBinding((LinearLayout) rootView, cardGo, edtSearch, imgDiamond,
          imgGoUnlimited, imgIcon, binding_incTabToolbar, lblPopular, lblTopChart, llCategories,
          llMyChatbot, binding_lyToolbar, rlGoUnlimited, rvCategories, rvPopular, rvTopChart, txtGo,
          txtGoDescription, txtSeeAll, txtTitle);
    }
    // Only a required lookup can reach this point, so the name is always one of the five required
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
