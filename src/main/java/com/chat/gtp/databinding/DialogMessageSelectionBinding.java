/*
 * Binds the dialog_message_selection layout, a RelativeLayout root holding two LinearLayout groups
 * and eight text views, to typed final fields. Callers get a binding from either inflate overload
 * or from bind on an inflated view. Every path ends in bind, which resolves the ten children in a
 * fixed order and throws on the first one that is absent. Once built, the binding does not change:
 * its fields are final and no lookup is repeated.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class DialogMessageSelectionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills either all of these children or none of them, because the constructor runs only
   * after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout llAiMessage;

  @NonNull
  public final LinearLayout llHumanMessage;

  @NonNull
  public final AppCompatTextView tvAiVoiceover;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvCreatePdf;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvForward;

  @NonNull
  public final AppCompatTextView tvRegenerate;

  @NonNull
  public final AppCompatTextView tvSelectMessage;

  private DialogMessageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAiMessage, @NonNull LinearLayout llHumanMessage,
      @NonNull AppCompatTextView tvAiVoiceover, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvCreatePdf, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvEdit, @NonNull AppCompatTextView tvForward,
      @NonNull AppCompatTextView tvRegenerate, @NonNull AppCompatTextView tvSelectMessage) {
    this.rootView = rootView;
    this.llAiMessage = llAiMessage;
    this.llHumanMessage = llHumanMessage;
    this.tvAiVoiceover = tvAiVoiceover;
    this.tvCopy = tvCopy;
    this.tvCreatePdf = tvCreatePdf;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvForward = tvForward;
    this.tvRegenerate = tvRegenerate;
    this.tvSelectMessage = tvSelectMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards returns the inflated root
    // itself, which bind needs; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_message_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageSelectionBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing id is reported.
    int id;
    // Example: if ll_ai_message and ll_human_message are found but tv_ai_voiceover is not, id
    // still holds R.id.tv_ai_voiceover at the break, so the message names that view and the
    // remaining seven ids are never searched.
    missingId: {
      id = R.id.ll_ai_message;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when the id is absent.
      LinearLayout llAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (llAiMessage == null) {
        break missingId;
      }

      id = R.id.ll_human_message;
      LinearLayout llHumanMessage = ViewBindings.findChildViewById(rootView, id);
      if (llHumanMessage == null) {
        break missingId;
      }

      id = R.id.tv_ai_voiceover;
      AppCompatTextView tvAiVoiceover = ViewBindings.findChildViewById(rootView, id);
      if (tvAiVoiceover == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_create_pdf;
      AppCompatTextView tvCreatePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePdf == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      AppCompatTextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_regenerate;
      AppCompatTextView tvRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerate == null) {
        break missingId;
      }

      id = R.id.tv_select_message;
      AppCompatTextView tvSelectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMessage == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a wrong root type shows up as ClassCastException
      // only when all ten children exist.
      return new DialogMessageSelectionBinding((RelativeLayout) rootView, llAiMessage,
          llHumanMessage, tvAiVoiceover, tvCopy, tvCreatePdf, tvDelete, tvEdit, tvForward,
          tvRegenerate, tvSelectMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
