/*
 * Binds the views of the fragment_chat_bot_setting layout to typed final fields, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up thirty-seven child IDs one after another and calls the private
 * constructor only once all of them are found. Because the constructor is reached only from bind,
 * every instance holds a non-null reference in each field. The first ID that cannot be found stops
 * the lookups and is reported by resource name in a NullPointerException.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentChatBotSettingBinding implements ViewBinding {
   /**
    * This is the view handed to bind, cast to LinearLayout. getRoot returns it, so callers get the
    * whole inflated tree rather than one child.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Like every public field below, this is set once in the constructor from a lookup that bind
    * has already checked for null, so reading it needs no null test.
    */
   @NonNull
   public final ImageView btnCancel;

   @NonNull
   public final ImageView btnShare;

   @NonNull
   public final TextInputEditText edtAddMore;

   @NonNull
   public final ShapeableImageView imageView;

   @NonNull
   public final AppCompatImageView imgEditPrompt;

   @NonNull
   public final AppCompatImageView imgEditPrompt2;

   @NonNull
   public final AppCompatImageView ivAddCharacter;

   @NonNull
   public final AppCompatImageView ivFollowUpLock;

   @NonNull
   public final AppCompatImageView ivSequenceLock;

   @NonNull
   public final AppCompatImageView ivVoiceoverLock;

   @NonNull
   public final LinearLayout llClearMessage;

   @NonNull
   public final LinearLayout llFollowUpQuestion;

   @NonNull
   public final RelativeLayout llMain;

   @NonNull
   public final LinearLayout llPrompt;

   @NonNull
   public final LinearLayout llPrompt2;

   @NonNull
   public final LinearLayout llResetAiMemory;

   @NonNull
   public final LinearLayoutCompat llVoiceCharacterBg;

   @NonNull
   public final LinearLayout llVoiceSelection;

   @NonNull
   public final LinearLayout llVoiceSpeed;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * bind sets no adapter or layout manager on this RecyclerView; it is stored exactly as found in
    * the tree.
    */
   @NonNull
   public final RecyclerView rvSequence;

   /**
    * Nothing in this class sets the SeekBar's range, progress or listener.
    */
   @NonNull
   public final SeekBar sbVoiceSpeed;

   /**
    * Nothing in this class reads or changes the checked state of the three switches.
    */
   @NonNull
   public final SwitchCompat swFollowUpQuestion;

   @NonNull
   public final SwitchCompat swSequence;

   @NonNull
   public final SwitchCompat swVoiceOver;

   @NonNull
   public final TextInputLayout tilAddMore;

   @NonNull
   public final AppCompatTextView tvCharacterCount;

   @NonNull
   public final AppCompatTextView tvVoiceSelected;

   @NonNull
   public final AppCompatTextView tvVoiceSpeed;

   @NonNull
   public final AppCompatTextView tvVoiceSpeedLbl;

   @NonNull
   public final MaterialTextView txtDescription;

   @NonNull
   public final MaterialTextView txtMessageCount;

   @NonNull
   public final MaterialTextView txtPrompt;

   @NonNull
   public final MaterialTextView txtPrompt2;

   @NonNull
   public final MaterialTextView txtPromptLbl;

   @NonNull
   public final MaterialTextView txtPromptLbl2;

   @NonNull
   public final MaterialTextView txtTitle;

   /**
    * The constructor is private, so bind is the only way to build an instance, and bind passes the
    * arguments in exactly this order. Adding a view means adding a field, a parameter here, a
    * lookup in bind and an argument in the matching position of bind's constructor call.
    */
   private FragmentChatBotSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
         @NonNull ImageView btnShare, @NonNull TextInputEditText edtAddMore, @NonNull ShapeableImageView imageView,
         @NonNull AppCompatImageView imgEditPrompt, @NonNull AppCompatImageView imgEditPrompt2,
         @NonNull AppCompatImageView ivAddCharacter, @NonNull AppCompatImageView ivFollowUpLock,
         @NonNull AppCompatImageView ivSequenceLock, @NonNull AppCompatImageView ivVoiceoverLock,
         @NonNull LinearLayout llClearMessage, @NonNull LinearLayout llFollowUpQuestion,
         @NonNull RelativeLayout llMain, @NonNull LinearLayout llPrompt, @NonNull LinearLayout llPrompt2,
         @NonNull LinearLayout llResetAiMemory, @NonNull LinearLayoutCompat llVoiceCharacterBg,
         @NonNull LinearLayout llVoiceSelection, @NonNull LinearLayout llVoiceSpeed, @NonNull ProgressBar progressBar,
         @NonNull RecyclerView rvSequence, @NonNull SeekBar sbVoiceSpeed, @NonNull SwitchCompat swFollowUpQuestion,
         @NonNull SwitchCompat swSequence, @NonNull SwitchCompat swVoiceOver, @NonNull TextInputLayout tilAddMore,
         @NonNull AppCompatTextView tvCharacterCount, @NonNull AppCompatTextView tvVoiceSelected,
         @NonNull AppCompatTextView tvVoiceSpeed, @NonNull AppCompatTextView tvVoiceSpeedLbl,
         @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtMessageCount,
         @NonNull MaterialTextView txtPrompt, @NonNull MaterialTextView txtPrompt2,
         @NonNull MaterialTextView txtPromptLbl, @NonNull MaterialTextView txtPromptLbl2,
         @NonNull MaterialTextView txtTitle) {
      this.rootView = rootView;
      this.btnCancel = btnCancel;
      this.btnShare = btnShare;
      this.edtAddMore = edtAddMore;
      this.imageView = imageView;
      this.imgEditPrompt = imgEditPrompt;
      this.imgEditPrompt2 = imgEditPrompt2;
      this.ivAddCharacter = ivAddCharacter;
      this.ivFollowUpLock = ivFollowUpLock;
      this.ivSequenceLock = ivSequenceLock;
      this.ivVoiceoverLock = ivVoiceoverLock;
      this.llClearMessage = llClearMessage;
      this.llFollowUpQuestion = llFollowUpQuestion;
      this.llMain = llMain;
      this.llPrompt = llPrompt;
      this.llPrompt2 = llPrompt2;
      this.llResetAiMemory = llResetAiMemory;
      this.llVoiceCharacterBg = llVoiceCharacterBg;
      this.llVoiceSelection = llVoiceSelection;
      this.llVoiceSpeed = llVoiceSpeed;
      this.progressBar = progressBar;
      this.rvSequence = rvSequence;
      this.sbVoiceSpeed = sbVoiceSpeed;
      this.swFollowUpQuestion = swFollowUpQuestion;
      this.swSequence = swSequence;
      this.swVoiceOver = swVoiceOver;
      this.tilAddMore = tilAddMore;
      this.tvCharacterCount = tvCharacterCount;
      this.tvVoiceSelected = tvVoiceSelected;
      this.tvVoiceSpeed = tvVoiceSpeed;
      this.tvVoiceSpeedLbl = tvVoiceSpeedLbl;
      this.txtDescription = txtDescription;
      this.txtMessageCount = txtMessageCount;
      this.txtPrompt = txtPrompt;
      this.txtPrompt2 = txtPrompt2;
      this.txtPromptLbl = txtPromptLbl;
      this.txtPromptLbl2 = txtPromptLbl2;
      this.txtTitle = txtTitle;
   }

   /**
    * Returns the same LinearLayout on every call, the view to attach or display for this screen.
    */
   @NonNull
   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Shortcut with no parent and no attaching. With a null parent, LayoutInflater has no parent to
    * resolve the root's layout_ attributes against.
    */
   @NonNull
   public static FragmentChatBotSettingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates with attachToRoot false and attaches by hand afterwards, so bind always receives the
    * layout's own root rather than the parent. When a parent is given, LayoutInflater still uses
    * it to build the root's layout params.
    */
   @NonNull
   public static FragmentChatBotSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_chat_bot_setting, parent, false);
      // Passing attachToParent true with a null parent throws a NullPointerException at addView,
      // before any binding happens.
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the root is attached, so a missing view makes the call fail with the root
      // already added to the parent.
      return bind(root);
   }

   /**
    * Works on any tree whose root is a LinearLayout and holds all the listed IDs below it, not
    * only one produced by inflate. The lookups run in field order, and each ID is stored in id
    * just before its lookup.
    */
   @NonNull
   @SuppressWarnings("ResourceType")
   public static FragmentChatBotSettingBinding bind(@NonNull View rootView) {
      // The ID being looked up is kept so a missing view can be reported by name.
      int id;
      // The labelled block lets any failed lookup jump past the return to the error path with a
      // single break. Reaching the return at the end of the block means all 37 lookups succeeded.
      missingId: {
         id = R.id.btnCancel;
         // findChildViewById returns null, rather than throwing, when no view with the ID exists
         // under rootView; every check below relies on that.
         ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
         // For example, if btnCancel is absent, id still holds R.id.btnCancel, the break skips
         // every later lookup, and the exception names btnCancel's resource. Views after the first
         // missing one are never checked, so a single run reports at most one missing ID.
         if (btnCancel == null) {
            break missingId;
         }

         id = R.id.btnShare;
         ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
         if (btnShare == null) {
            break missingId;
         }

         id = R.id.edtAddMore;
         TextInputEditText edtAddMore = ViewBindings.findChildViewById(rootView, id);
         if (edtAddMore == null) {
            break missingId;
         }

         id = R.id.imageView;
         ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.imgEditPrompt;
         AppCompatImageView imgEditPrompt = ViewBindings.findChildViewById(rootView, id);
         if (imgEditPrompt == null) {
            break missingId;
         }

         id = R.id.imgEditPrompt2;
         AppCompatImageView imgEditPrompt2 = ViewBindings.findChildViewById(rootView, id);
         if (imgEditPrompt2 == null) {
            break missingId;
         }

         // From here on, the resource IDs are snake_case while the fields are camelCase. Matching
         // uses only the resource ID, so the field name does not have to match it.
         id = R.id.iv_add_character;
         AppCompatImageView ivAddCharacter = ViewBindings.findChildViewById(rootView, id);
         if (ivAddCharacter == null) {
            break missingId;
         }

         id = R.id.iv_follow_up_lock;
         AppCompatImageView ivFollowUpLock = ViewBindings.findChildViewById(rootView, id);
         if (ivFollowUpLock == null) {
            break missingId;
         }

         id = R.id.iv_sequence_lock;
         AppCompatImageView ivSequenceLock = ViewBindings.findChildViewById(rootView, id);
         if (ivSequenceLock == null) {
            break missingId;
         }

         id = R.id.iv_voiceover_lock;
         AppCompatImageView ivVoiceoverLock = ViewBindings.findChildViewById(rootView, id);
         if (ivVoiceoverLock == null) {
            break missingId;
         }

         id = R.id.llClearMessage;
         LinearLayout llClearMessage = ViewBindings.findChildViewById(rootView, id);
         if (llClearMessage == null) {
            break missingId;
         }

         id = R.id.llFollowUpQuestion;
         LinearLayout llFollowUpQuestion = ViewBindings.findChildViewById(rootView, id);
         if (llFollowUpQuestion == null) {
            break missingId;
         }

         // The lookup's generic result is cast to the declared type on assignment. If the view
         // with this ID is not a RelativeLayout, the call fails with a ClassCastException rather
         // than taking the null branch.
         id = R.id.llMain;
         RelativeLayout llMain = ViewBindings.findChildViewById(rootView, id);
         if (llMain == null) {
            break missingId;
         }

         id = R.id.llPrompt;
         LinearLayout llPrompt = ViewBindings.findChildViewById(rootView, id);
         if (llPrompt == null) {
            break missingId;
         }

         id = R.id.llPrompt2;
         LinearLayout llPrompt2 = ViewBindings.findChildViewById(rootView, id);
         if (llPrompt2 == null) {
            break missingId;
         }

         id = R.id.llResetAiMemory;
         LinearLayout llResetAiMemory = ViewBindings.findChildViewById(rootView, id);
         if (llResetAiMemory == null) {
            break missingId;
         }

         id = R.id.ll_voice_character_bg;
         LinearLayoutCompat llVoiceCharacterBg = ViewBindings.findChildViewById(rootView, id);
         if (llVoiceCharacterBg == null) {
            break missingId;
         }

         id = R.id.llVoiceSelection;
         LinearLayout llVoiceSelection = ViewBindings.findChildViewById(rootView, id);
         if (llVoiceSelection == null) {
            break missingId;
         }

         id = R.id.llVoiceSpeed;
         LinearLayout llVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
         if (llVoiceSpeed == null) {
            break missingId;
         }

         id = R.id.progressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.rvSequence;
         RecyclerView rvSequence = ViewBindings.findChildViewById(rootView, id);
         if (rvSequence == null) {
            break missingId;
         }

         id = R.id.sb_voice_speed;
         SeekBar sbVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
         if (sbVoiceSpeed == null) {
            break missingId;
         }

         id = R.id.swFollowUpQuestion;
         SwitchCompat swFollowUpQuestion = ViewBindings.findChildViewById(rootView, id);
         if (swFollowUpQuestion == null) {
            break missingId;
         }

         id = R.id.swSequence;
         SwitchCompat swSequence = ViewBindings.findChildViewById(rootView, id);
         if (swSequence == null) {
            break missingId;
         }

         id = R.id.swVoiceOver;
         SwitchCompat swVoiceOver = ViewBindings.findChildViewById(rootView, id);
         if (swVoiceOver == null) {
            break missingId;
         }

         id = R.id.tilAddMore;
         TextInputLayout tilAddMore = ViewBindings.findChildViewById(rootView, id);
         if (tilAddMore == null) {
            break missingId;
         }

         id = R.id.tv_character_count;
         AppCompatTextView tvCharacterCount = ViewBindings.findChildViewById(rootView, id);
         if (tvCharacterCount == null) {
            break missingId;
         }

         id = R.id.tv_voice_selected;
         AppCompatTextView tvVoiceSelected = ViewBindings.findChildViewById(rootView, id);
         if (tvVoiceSelected == null) {
            break missingId;
         }

         id = R.id.tv_voice_speed;
         AppCompatTextView tvVoiceSpeed = ViewBindings.findChildViewById(rootView, id);
         if (tvVoiceSpeed == null) {
            break missingId;
         }

         id = R.id.tv_voice_speed_lbl;
         AppCompatTextView tvVoiceSpeedLbl = ViewBindings.findChildViewById(rootView, id);
         if (tvVoiceSpeedLbl == null) {
            break missingId;
         }

         id = R.id.txtDescription;
         MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
         if (txtDescription == null) {
            break missingId;
         }

         id = R.id.txtMessageCount;
         MaterialTextView txtMessageCount = ViewBindings.findChildViewById(rootView, id);
         if (txtMessageCount == null) {
            break missingId;
         }

         id = R.id.txtPrompt;
         MaterialTextView txtPrompt = ViewBindings.findChildViewById(rootView, id);
         if (txtPrompt == null) {
            break missingId;
         }

         id = R.id.txtPrompt2;
         MaterialTextView txtPrompt2 = ViewBindings.findChildViewById(rootView, id);
         if (txtPrompt2 == null) {
            break missingId;
         }

         id = R.id.txtPromptLbl;
         MaterialTextView txtPromptLbl = ViewBindings.findChildViewById(rootView, id);
         if (txtPromptLbl == null) {
            break missingId;
         }

         id = R.id.txtPromptLbl2;
         MaterialTextView txtPromptLbl2 = ViewBindings.findChildViewById(rootView, id);
         if (txtPromptLbl2 == null) {
            break missingId;
         }

         id = R.id.txtTitle;
         MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
         if (txtTitle == null) {
            break missingId;
         }

         // This cast throws a ClassCastException if the root is not a LinearLayout, even when all
         // 37 children were found.
         return new FragmentChatBotSettingBinding((LinearLayout) rootView, btnCancel, btnShare, edtAddMore, imageView,
               imgEditPrompt, imgEditPrompt2, ivAddCharacter, ivFollowUpLock, ivSequenceLock, ivVoiceoverLock,
               llClearMessage, llFollowUpQuestion, llMain, llPrompt, llPrompt2, llResetAiMemory, llVoiceCharacterBg,
               llVoiceSelection, llVoiceSpeed, progressBar, rvSequence, sbVoiceSpeed, swFollowUpQuestion, swSequence,
               swVoiceOver, tilAddMore, tvCharacterCount, tvVoiceSelected, tvVoiceSpeed, tvVoiceSpeedLbl, txtDescription,
               txtMessageCount, txtPrompt, txtPrompt2, txtPromptLbl, txtPromptLbl2, txtTitle);
      }
      // id still holds the ID whose lookup failed, because each assignment to it comes right
      // before its own check. getResourceName turns it into a package:type/entry name, or throws
      // Resources.NotFoundException if these resources do not know the ID.
      String missingId = rootView.getResources().getResourceName(id);
      // bind throws rather than returning null, so callers need no null check on the result, but a
      // mismatch between layout and binding surfaces as a crash at bind time.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
