/*
 * Holds typed references to the views of the a_navigation_view resource, whose root is a
 * NavigationView. bind looks up eighteen required children in a fixed order and throws, naming the
 * first one missing. Five other views, the claim-offer card and text, the close icon, the
 * dark-theme icon and the my-chats label, are looked up without a check and may be null, so the
 * same binding works with layout variants that leave them out. The inflate overloads build the
 * view tree and delegate to bind, and navView is the root itself.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

public final class ANavigationViewBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * May be null when the inflated layout variant has no claim-offer card, so callers must check
   * before use.
   */
  @Nullable
  public final MaterialCardView cardClaimYourOffer;

  @NonNull
  public final CardView cardGo;

  /**
   * Typed as a plain View, so the lookup accepts any view class with this ID, and callers must
   * cast to use anything more specific.
   */
  @NonNull
  public final View cardNewChat;

  /**
   * Nullable, because bind stores the lookup result even when the close icon is absent from the
   * layout.
   */
  @Nullable
  public final AppCompatImageView icMenuClose;

  /**
   * Nullable for the same reason: bind does not require the dark-theme icon, although txtDarkTheme
   * is required.
   */
  @Nullable
  public final AppCompatImageView imgDarkTheme;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgDiamond;

  @NonNull
  public final AppCompatImageView imgGoUnlimited;

  @NonNull
  public final AppCompatImageView imgMyAccount;

  @NonNull
  public final AppCompatImageView imgSetting;

  @NonNull
  public final RelativeLayout llClearAll;

  @NonNull
  public final RelativeLayout llMyAccount;

  @NonNull
  public final RelativeLayout llSetting;

  /**
   * The same object as rootView, exposed under the layout's ID name.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout rlGoUnlimited;

  @NonNull
  public final RecyclerView rvRecentMessage;

  /**
   * Nullable: bind stores the lookup result for the my-chats label without a check.
   */
  @Nullable
  public final AppCompatTextView tvMyChats;

  /**
   * Nullable, like the claim-offer card it sits with, so both can be absent together in a layout
   * variant.
   */
  @Nullable
  public final AppCompatTextView txtClaimYourOffer;

  @NonNull
  public final AppCompatTextView txtClearAll;

  @NonNull
  public final AppCompatTextView txtDarkTheme;

  @NonNull
  public final AppCompatTextView txtGo;

  @NonNull
  public final AppCompatTextView txtGoDescription;

  @NonNull
  public final AppCompatTextView txtMyAccount;

  @NonNull
  public final AppCompatTextView txtSetting;

  /**
   * Parameter order must match the call at the end of bind. Many neighbouring parameters share a
   * type, so the compiler cannot catch two views passed in swapped positions.
   */
  private ANavigationViewBinding(@NonNull NavigationView rootView,
      @Nullable MaterialCardView cardClaimYourOffer, @NonNull CardView cardGo,
      @NonNull View cardNewChat, @Nullable AppCompatImageView icMenuClose,
      @Nullable AppCompatImageView imgDarkTheme, @NonNull AppCompatImageView imgDelete,
      @NonNull AppCompatImageView imgDiamond, @NonNull AppCompatImageView imgGoUnlimited,
      @NonNull AppCompatImageView imgMyAccount, @NonNull AppCompatImageView imgSetting,
      @NonNull RelativeLayout llClearAll, @NonNull RelativeLayout llMyAccount,
      @NonNull RelativeLayout llSetting, @NonNull NavigationView navView,
      @NonNull RelativeLayout rlGoUnlimited, @NonNull RecyclerView rvRecentMessage,
      @Nullable AppCompatTextView tvMyChats, @Nullable AppCompatTextView txtClaimYourOffer,
      @NonNull AppCompatTextView txtClearAll, @NonNull AppCompatTextView txtDarkTheme,
      @NonNull AppCompatTextView txtGo, @NonNull AppCompatTextView txtGoDescription,
      @NonNull AppCompatTextView txtMyAccount, @NonNull AppCompatTextView txtSetting) {
    this.rootView = rootView;
    this.cardClaimYourOffer = cardClaimYourOffer;
    this.cardGo = cardGo;
    this.cardNewChat = cardNewChat;
    this.icMenuClose = icMenuClose;
    this.imgDarkTheme = imgDarkTheme;
    this.imgDelete = imgDelete;
    this.imgDiamond = imgDiamond;
    this.imgGoUnlimited = imgGoUnlimited;
    this.imgMyAccount = imgMyAccount;
    this.imgSetting = imgSetting;
    this.llClearAll = llClearAll;
    this.llMyAccount = llMyAccount;
    this.llSetting = llSetting;
    this.navView = navView;
    this.rlGoUnlimited = rlGoUnlimited;
    this.rvRecentMessage = rvRecentMessage;
    this.tvMyChats = tvMyChats;
    this.txtClaimYourOffer = txtClaimYourOffer;
    this.txtClearAll = txtClearAll;
    this.txtDarkTheme = txtDarkTheme;
    this.txtGo = txtGo;
    this.txtGoDescription = txtGoDescription;
    this.txtMyAccount = txtMyAccount;
    this.txtSetting = txtSetting;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ANavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached navigation view, and the caller decides where it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ANavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred, so the NavigationView root, not the parent, reaches bind. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.a_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional in some layout variants
      MaterialCardView cardClaimYourOffer = ViewBindings.findChildViewById(rootView,
          R.id.cardClaimYourOffer);

      // Only the required lookups set id before searching, so id always names the latest required
      // view, and the optional lookups leave it unchanged.
      id = R.id.cardGo;
      CardView cardGo = ViewBindings.findChildViewById(rootView, id);
      if (cardGo == null) {
        break missingId;
      }

      id = R.id.cardNewChat;
      // Any view type with this ID passes, because the variable is declared as View.
      View cardNewChat = ViewBindings.findChildViewById(rootView, id);
      if (cardNewChat == null) {
        break missingId;
      }

      // No null check and no id update here, so a missing close icon leaves the field null and
      // binding continues.
      AppCompatImageView icMenuClose = ViewBindings.findChildViewById(rootView, R.id.icMenuClose);

      AppCompatImageView imgDarkTheme = ViewBindings.findChildViewById(rootView, R.id.imgDarkTheme);

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDiamond;
      AppCompatImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      id = R.id.imgGoUnlimited;
      AppCompatImageView imgGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (imgGoUnlimited == null) {
        break missingId;
      }

      id = R.id.imgMyAccount;
      AppCompatImageView imgMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgMyAccount == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.llClearAll;
      RelativeLayout llClearAll = ViewBindings.findChildViewById(rootView, id);
      if (llClearAll == null) {
        break missingId;
      }

      id = R.id.llMyAccount;
      RelativeLayout llMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccount == null) {
        break missingId;
      }

      id = R.id.llSetting;
      RelativeLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root that is not a NavigationView throws a
      // ClassCastException only after the earlier required views have been found.
      NavigationView navView = (NavigationView) rootView;

      id = R.id.rlGoUnlimited;
      RelativeLayout rlGoUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (rlGoUnlimited == null) {
        break missingId;
      }

      id = R.id.rvRecentMessage;
      RecyclerView rvRecentMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentMessage == null) {
        break missingId;
      }

      // The resource ID uses underscores, unlike its neighbours, so the layout must declare it as
      // tv_my_chats for the lookup to match.
      AppCompatTextView tvMyChats = ViewBindings.findChildViewById(rootView, R.id.tv_my_chats);

      // Optional, like the claim-offer card, so this text view may also be stored as null.
      AppCompatTextView txtClaimYourOffer = ViewBindings.findChildViewById(rootView,
          R.id.txtClaimYourOffer);

      id = R.id.txtClearAll;
      AppCompatTextView txtClearAll = ViewBindings.findChildViewById(rootView, id);
      if (txtClearAll == null) {
        break missingId;
      }

      id = R.id.txtDarkTheme;
      AppCompatTextView txtDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtDarkTheme == null) {
        break missingId;
      }

      id = R.id.txtGo;
      AppCompatTextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.txtGoDescription;
      AppCompatTextView txtGoDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtGoDescription == null) {
        break missingId;
      }

      id = R.id.txtMyAccount;
      AppCompatTextView txtMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyAccount == null) {
        break missingId;
      }

      id = R.id.txtSetting;
      AppCompatTextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      // The argument list mirrors the constructor order exactly: the root cast, then every field
      // in alphabetical order, with the five optional views passed as they were found, null
      // included.
      return new ANavigationViewBinding((NavigationView) rootView, cardClaimYourOffer, cardGo,
          cardNewChat, icMenuClose, imgDarkTheme, imgDelete, imgDiamond, imgGoUnlimited,
          imgMyAccount, imgSetting, llClearAll, llMyAccount, llSetting, navView, rlGoUnlimited,
          rvRecentMessage, tvMyChats, txtClaimYourOffer, txtClearAll, txtDarkTheme, txtGo,
          txtGoDescription, txtMyAccount, txtSetting);
    }
    // Only a required view can reach this line, because no optional lookup breaks out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
