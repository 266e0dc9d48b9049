/*
 * Holds typed references to every view of the chat screen layout: the message list, the input row
 * and its icons, the cl_audio_recording panel with dswv, the bottom action menu, sideMenu, and
 * nested bindings for two included layouts. inflate builds R.layout.activity_chat_gpt and hands
 * the tree to bind, which walks the ids in a fixed order. Twenty-seven views are required, and the
 * first absent one aborts binding with an exception naming it. Six are looked up but may be null:
 * the drawer, imgChatMenu, imgNavMenu, the tab toolbar include and the two tv_ text views. The
 * private constructor runs only after every lookup, so callers get either a full binding or an
 * exception.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.chat.gtp.util.DynamicSineWaveView;
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout;
import com.chat.gtp.util.MessageEditText;

public final class ActivityChatGptBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the view it receives to it, so the layout's top
   * view must be of that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clAudioRecording;

  @NonNull
  public final ProgressBar clpb;

  @NonNull
  public final View divideBottomMenu;

  /**
   * bind stores whatever the lookup returns, so this is null whenever the tree has no
   * drawer_layout id; callers must check it before use.
   */
  @Nullable
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DynamicSineWaveView dswv;

  @NonNull
  public final MessageEditText edtMessage;

  @NonNull
  public final AppCompatImageView imgAttach;

  @NonNull
  public final AppCompatImageView imgAttachList;

  @Nullable
  public final AppCompatImageView imgChatMenu;

  @NonNull
  public final AppCompatImageView imgClose;

  @Nullable
  public final AppCompatImageView imgNavMenu;

  @NonNull
  public final AppCompatImageView imgPause;

  @NonNull
  public final AppCompatImageView imgSend;

  @NonNull
  public final AppCompatImageView imgShortCut;

  /**
   * Either a nested binding over the included tab toolbar or null. It is never a binding wrapped
   * around a missing view, because bind calls ATabToolbarBinding.bind only when the view was
   * found.
   */
  @Nullable
  public final ATabToolbarBinding incTabToolbar;

  /**
   * A required include: a missing included view throws before ANavigationViewBinding.bind is
   * reached, so this is never null.
   */
  @NonNull
  public final ANavigationViewBinding included;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llCreatePDF;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayoutCompat llInputLayout;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayoutCompat llShortCut;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final RecyclerView rvMessage;

  /**
   * ExpandableLayout comes from the util package. The lookup's generic result is cast to it on
   * assignment, so a view of another class under this id throws ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final ExpandableLayout sideMenu;

  @NonNull
  public final View stopView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tv;

  /**
   * tvClearHistory and tvResetMemory are optional, and each may be null independently of the
   * other.
   */
  @Nullable
  public final AppCompatTextView tvClearHistory;

  @Nullable
  public final AppCompatTextView tvResetMemory;

  @NonNull
  public final AppCompatTextView txtHeader;

  private ActivityChatGptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clAudioRecording, @NonNull ProgressBar clpb,
      @NonNull View divideBottomMenu, @Nullable DrawerLayout drawerLayout,
      @NonNull DynamicSineWaveView dswv, @NonNull MessageEditText edtMessage,
      @NonNull AppCompatImageView imgAttach, @NonNull AppCompatImageView imgAttachList,
      @Nullable AppCompatImageView imgChatMenu, @NonNull AppCompatImageView imgClose,
      @Nullable AppCompatImageView imgNavMenu, @NonNull AppCompatImageView imgPause,
      @NonNull AppCompatImageView imgSend, @NonNull AppCompatImageView imgShortCut,
      @Nullable ATabToolbarBinding incTabToolbar, @NonNull ANavigationViewBinding included,
      @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llCreatePDF, @NonNull LinearLayout llDelete,
      @NonNull LinearLayoutCompat llInputLayout, @NonNull LinearLayout llShare,
      @NonNull LinearLayoutCompat llShortCut, @NonNull RelativeLayout main,
      @NonNull RecyclerView rvBottomMenu, @NonNull RecyclerView rvMessage,
      @NonNull ExpandableLayout sideMenu, @NonNull View stopView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tv, @Nullable AppCompatTextView tvClearHistory,
      @Nullable AppCompatTextView tvResetMemory, @NonNull AppCompatTextView txtHeader) {
    this.rootView = rootView;
    this.clAudioRecording = clAudioRecording;
    this.clpb = clpb;
    this.divideBottomMenu = divideBottomMenu;
    this.drawerLayout = drawerLayout;
    this.dswv = dswv;
    this.edtMessage = edtMessage;
    this.imgAttach = imgAttach;
    this.imgAttachList = imgAttachList;
    this.imgChatMenu = imgChatMenu;
    this.imgClose = imgClose;
    this.imgNavMenu = imgNavMenu;
    this.imgPause = imgPause;
    this.imgSend = imgSend;
    this.imgShortCut = imgShortCut;
    this.incTabToolbar = incTabToolbar;
    this.included = included;
    this.llBottomMenu = llBottomMenu;
    this.llCopy = llCopy;
    this.llCreatePDF = llCreatePDF;
    this.llDelete = llDelete;
    this.llInputLayout = llInputLayout;
    this.llShare = llShare;
    this.llShortCut = llShortCut;
    this.main = main;
    this.rvBottomMenu = rvBottomMenu;
    this.rvMessage = rvMessage;
    this.sideMenu = sideMenu;
    this.stopView = stopView;
    this.toolbar = toolbar;
    this.tv = tv;
    this.tvClearHistory = tvClearHistory;
    this.tvResetMemory = tvResetMemory;
    this.txtHeader = txtHeader;
  }

  /**
   * Returns the same root instance bind received, so attaching it shows exactly the views these
   * fields point to.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind casts;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_chat_gpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGptBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message;
    // optional views are left null.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a failed lookup leaves exactly that id for the
      // error path.
      id = R.id.cl_audio_recording;
      // The generic lookup result is cast on assignment. A view with this id that is not a
      // ConstraintLayout throws ClassCastException instead of breaking out; the same holds for
      // every typed lookup below.
      ConstraintLayout clAudioRecording = ViewBindings.findChildViewById(rootView, id);
      if (clAudioRecording == null) {
        break missingId;
      }

      id = R.id.clpb;
      ProgressBar clpb = ViewBindings.findChildViewById(rootView, id);
      if (clpb == null) {
        break missingId;
      }

      id = R.id.divideBottomMenu;
      View divideBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (divideBottomMenu == null) {
        break missingId;
      }

      // Optional lookup with no null check, so a missing drawer_layout leaves drawerLayout null
      // and binding goes on; the next step simply overwrites id.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dswv;
      DynamicSineWaveView dswv = ViewBindings.findChildViewById(rootView, id);
      if (dswv == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      MessageEditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.imgAttach;
      AppCompatImageView imgAttach = ViewBindings.findChildViewById(rootView, id);
      if (imgAttach == null) {
        break missingId;
      }

      id = R.id.imgAttachList;
      AppCompatImageView imgAttachList = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachList == null) {
        break missingId;
      }

      // Like drawer_layout, imgChatMenu and imgNavMenu are fetched without a check and may be
      // null.
      id = R.id.imgChatMenu;
      AppCompatImageView imgChatMenu = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgNavMenu;
      AppCompatImageView imgNavMenu = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgPause;
      AppCompatImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.imgSend;
      AppCompatImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.imgShortCut;
      AppCompatImageView imgShortCut = ViewBindings.findChildViewById(rootView, id);
      if (imgShortCut == null) {
        break missingId;
      }

      id = R.id.inc_tab_toolbar;
      View incTabToolbar = ViewBindings.findChildViewById(rootView, id);
      // The nested binding is built only when the include is present; otherwise the local is set
      // to null and ATabToolbarBinding.bind is never called with null.
      ATabToolbarBinding binding_incTabToolbar;
      if (incTabToolbar != null) {
        binding_incTabToolbar = ATabToolbarBinding.bind(incTabToolbar);
      } else {
        binding_incTabToolbar = null;
      }

      // Unlike inc_tab_toolbar, this include is required, and its absence breaks out before
      // ANavigationViewBinding.bind runs.
      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      ANavigationViewBinding binding_included = ANavigationViewBinding.bind(included);

      id = R.id.llBottomMenu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.llCreatePDF;
      LinearLayout llCreatePDF = ViewBindings.findChildViewById(rootView, id);
      if (llCreatePDF == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llInputLayout;
      // llInputLayout and llShortCut are LinearLayoutCompat while the other ll views are plain
      // LinearLayout; a type mismatch at any of these ids fails the cast.
      LinearLayoutCompat llInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInputLayout == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShortCut;
      LinearLayoutCompat llShortCut = ViewBindings.findChildViewById(rootView, id);
      if (llShortCut == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rvBottomMenu;
      RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.sideMenu;
      ExpandableLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.stop_view;
      View stopView = ViewBindings.findChildViewById(rootView, id);
      if (stopView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // These last two optional lookups never break out, so a missing one does not stop the
      // required txtHeader check that follows.
      id = R.id.tv_clear_history;
      AppCompatTextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_reset_memory;
      AppCompatTextView tvResetMemory = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtHeader;
      AppCompatTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // Reached only when all 27 required lookups passed. The nullable locals pass through as
      // found, and the root cast to LinearLayoutCompat fails with ClassCastException for a root of
      // another type.
      return new ActivityChatGptBinding((LinearLayoutCompat) rootView, clAudioRecording, clpb,
          divideBottomMenu, drawerLayout, dswv, edtMessage, imgAttach, imgAttachList, imgChatMenu,
          imgClose, imgNavMenu, imgPause, imgSend, imgShortCut, binding_incTabToolbar,
          binding_included, llBottomMenu, llCopy, llCreatePDF, llDelete, llInputLayout, llShare,
          llShortCut, main, rvBottomMenu, rvMessage, sideMenu, stopView, toolbar, tv,
          tvClearHistory, tvResetMemory, txtHeader);
    }
    // For example, if llCopy is absent but every earlier required view exists, id still holds
    // R.id.llCopy here and the message ends with its resource name. Views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
