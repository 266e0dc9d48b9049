/*
 * Holds typed references to the views of the activity_chatbot_details layout so callers can reach
 * them without repeated lookups. Either inflate creates the layout and hands its root to bind, or
 * bind is called directly on an existing root. bind looks up each view by id under that root,
 * stops at the first missing required view, and otherwise passes the found views to the private
 * constructor. Views marked @Nullable are looked up without a check and may be stored as null, and
 * the nested lyToolbar view is wrapped in its own LayoutToolbarBinding only when it is found. The
 * fields are final, so the references never change after construction.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityChatbotDetailsBinding implements ViewBinding {
  /**
   * The inflated or supplied root, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnNewChat;

  @NonNull
  public final CardView cardPrompt;

  @NonNull
  public final CardView cardVoicePlay;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageViewVoice;

  @Nullable
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgLock;

  @Nullable
  public final AppCompatImageView imgOption;

  @NonNull
  public final AppCompatImageView ivPlay;

  @Nullable
  public final LinearLayout linTitle;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Nested binding for the included toolbar view, built by LayoutToolbarBinding.bind only when a
   * view with id lyToolbar exists, otherwise null.
   */
  @Nullable
  public final LayoutToolbarBinding lyToolbar;

  @Nullable
  public final RelativeLayout relStart;

  @Nullable
  public final LinearLayoutCompat rlEnd;

  @NonNull
  public final RecyclerView rvSequence;

  @NonNull
  public final AppCompatSeekBar sbProgress;

  @Nullable
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtMsgCount;

  @NonNull
  public final MaterialTextView txtPrompt;

  @Nullable
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final MaterialTextView txtUserCount;

  /**
   * Private, so instances come only from bind; it just stores the references it is given and
   * performs no checks of its own.
   */
  private ActivityChatbotDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btnNewChat, @NonNull CardView cardPrompt,
      @NonNull CardView cardVoicePlay, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView imageViewVoice, @Nullable AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgLock, @Nullable AppCompatImageView imgOption,
      @NonNull AppCompatImageView ivPlay, @Nullable LinearLayout linTitle,
      @NonNull LinearLayout llMain, @Nullable LayoutToolbarBinding lyToolbar,
      @Nullable RelativeLayout relStart, @Nullable LinearLayoutCompat rlEnd,
      @NonNull RecyclerView rvSequence, @NonNull AppCompatSeekBar sbProgress,
      @Nullable MaterialToolbar toolbar, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtMsgCount, @NonNull MaterialTextView txtPrompt,
      @Nullable AppCompatTextView txtToolbarTitle, @NonNull MaterialTextView txtUserCount) {
    this.rootView = rootView;
    this.btnNewChat = btnNewChat;
    this.cardPrompt = cardPrompt;
    this.cardVoicePlay = cardVoicePlay;
    this.imageView = imageView;
    this.imageViewVoice = imageViewVoice;
    this.imgBack = imgBack;
    this.imgLock = imgLock;
    this.imgOption = imgOption;
    this.ivPlay = ivPlay;
    this.linTitle = linTitle;
    this.llMain = llMain;
    this.lyToolbar = lyToolbar;
    this.relStart = relStart;
    this.rlEnd = rlEnd;
    this.rvSequence = rvSequence;
    this.sbProgress = sbProgress;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
    this.txtMsgCount = txtMsgCount;
    this.txtPrompt = txtPrompt;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtUserCount = txtUserCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatbotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatbotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still supplies layout
    // parameters for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_chatbot_details, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatbotDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each required lookup first stores its id in id, so when a check fails and breaks out, id
    // already names that view; lookups after the failed one are never made.
    missingId: {
      id = R.id.btnNewChat;
      LinearLayoutCompat btnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChat == null) {
        break missingId;
      }

      id = R.id.cardPrompt;
      CardView cardPrompt = ViewBindings.findChildViewById(rootView, id);
      if (cardPrompt == null) {
        break missingId;
      }

      id = R.id.cardVoicePlay;
      CardView cardVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (cardVoicePlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewVoice;
      AppCompatImageView imageViewVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVoice == null) {
        break missingId;
      }

      // Optional lookup: there is no id assignment and no null check, so a missing imgBack neither
      // stops binding nor changes the id reported for a later failure.
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.imgBack);

      id = R.id.imgLock;
      AppCompatImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, R.id.imgOption);

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, R.id.linTitle);

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      View lyToolbar = ViewBindings.findChildViewById(rootView, R.id.lyToolbar);
      // The toolbar child gets its own binding only if it is present, so a layout without
      // lyToolbar still binds, with lyToolbar set to null.
      LayoutToolbarBinding lyToolbarBinding = lyToolbar != null ? LayoutToolbarBinding.bind(lyToolbar) : null;

      RelativeLayout relStart = ViewBindings.findChildViewById(rootView, R.id.relStart);

      LinearLayoutCompat rlEnd = ViewBindings.findChildViewById(rootView, R.id.rlEnd);

      id = R.id.rvSequence;
      RecyclerView rvSequence = ViewBindings.findChildViewById(rootView, id);
      if (rvSequence == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      AppCompatSeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      id = R.id.txtDescription;
      MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtMsgCount;
      MaterialTextView txtMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgCount == null) {
        break missingId;
      }

      id = R.id.txtPrompt;
      MaterialTextView txtPrompt = ViewBindings.findChildViewById(rootView, id);
      if (txtPrompt == null) {
        break missingId;
      }

      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.txtToolbarTitle);

      id = R.id.txtUserCount;
      MaterialTextView txtUserCount = ViewBindings.findChildViewById(rootView, id);
      if (txtUserCount == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityChatbotDetailsBinding((LinearLayout) rootView, btnNewChat, cardPrompt,
          cardVoicePlay, imageView, imageViewVoice, imgBack, imgLock, imgOption, ivPlay, linTitle,
          llMain, lyToolbarBinding, relStart, rlEnd, rvSequence, sbProgress, toolbar, txtDescription,
          txtMsgCount, txtPrompt, txtToolbarTitle, txtUserCount);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // message tells which view is absent; for example, a layout lacking txtPrompt but holding
    // every earlier required view reports txtPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, and no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
