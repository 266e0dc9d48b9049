/*
 * Holds typed references to the views of the activity_create_actor layout, including a nested
 * LayoutToolbarBinding for the included toolbar. inflate creates the layout and sends its root to
 * bind. bind looks up fifteen required child views by id in a fixed order, stops and throws at the
 * first one that is missing, and otherwise hands them all to the private constructor. Every field
 * is therefore non-null once a binding exists.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateActorBinding implements ViewBinding {
  /**
   * Root view, cast to LinearLayout in bind; any other root type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText edtCategory;

  @NonNull
  public final TextInputEditText edtDescription;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPrompt;

  @NonNull
  public final TextInputEditText edtSelectVoice;

  @NonNull
  public final TextInputEditText edtSequence;

  @NonNull
  public final AppCompatImageView imgAddImage;

  @NonNull
  public final AppCompatImageView imgGallery;

  /**
   * Wraps the included toolbar rather than a single view; the LayoutToolbarBinding.bind call made
   * in this class's bind resolves the toolbar's children.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSequence;

  @NonNull
  public final TextInputLayout tilAddSequence;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPreview;

  /**
   * Private; only bind calls it, after every lookup has succeeded, and it stores each reference as
   * given.
   */
  private ActivityCreateActorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull TextInputEditText edtCategory,
      @NonNull TextInputEditText edtDescription, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPrompt, @NonNull TextInputEditText edtSelectVoice,
      @NonNull TextInputEditText edtSequence, @NonNull AppCompatImageView imgAddImage,
      @NonNull AppCompatImageView imgGallery, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSequence,
      @NonNull TextInputLayout tilAddSequence, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPreview) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtCategory = edtCategory;
    this.edtDescription = edtDescription;
    this.edtName = edtName;
    this.edtPrompt = edtPrompt;
    this.edtSelectVoice = edtSelectVoice;
    this.edtSequence = edtSequence;
    this.imgAddImage = imgAddImage;
    this.imgGallery = imgGallery;
    this.lyToolbar = lyToolbar;
    this.progressBar = progressBar;
    this.rvSequence = rvSequence;
    this.tilAddSequence = tilAddSequence;
    this.txtName = txtName;
    this.txtPreview = txtPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateActorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent only supplies layout
    // parameters, and the addView below does the attaching, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups run on the same root whether or not it
    // was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateActorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Before each required lookup the id variable takes that view's id, so breaking out leaves it
    // holding the id of the view that failed; later lookups are skipped.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtCategory;
      TextInputEditText edtCategory = ViewBindings.findChildViewById(rootView, id);
      if (edtCategory == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      TextInputEditText edtDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPrompt;
      TextInputEditText edtPrompt = ViewBindings.findChildViewById(rootView, id);
      if (edtPrompt == null) {
        break missingId;
      }

      id = R.id.edtSelectVoice;
      TextInputEditText edtSelectVoice = ViewBindings.findChildViewById(rootView, id);
      if (edtSelectVoice == null) {
        break missingId;
      }

      id = R.id.edtSequence;
      TextInputEditText edtSequence = ViewBindings.findChildViewById(rootView, id);
      if (edtSequence == null) {
        break missingId;
      }

      id = R.id.imgAddImage;
      AppCompatImageView imgAddImage = ViewBindings.findChildViewById(rootView, id);
      if (imgAddImage == null) {
        break missingId;
      }

      id = R.id.imgGallery;
      AppCompatImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      // The included toolbar is required here: its view must exist under the root before its
      // nested binding can be made.
      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      // Only reached when the lyToolbar view exists, so LayoutToolbarBinding.bind always receives
      // a non-null view.
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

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

      id = R.id.tilAddSequence;
      TextInputLayout tilAddSequence = ViewBindings.findChildViewById(rootView, id);
      if (tilAddSequence == null) {
        break missingId;
      }

      id = R.id.txtName;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPreview;
      AppCompatTextView txtPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtPreview == null) {
        break missingId;
      }

      // All fifteen lookups succeeded, so the constructor receives non-null views, with the nested
      // toolbar binding in place of the raw toolbar view.
      return new ActivityCreateActorBinding((LinearLayout) rootView, btnSave, edtCategory,
          edtDescription, edtName, edtPrompt, edtSelectVoice, edtSequence, imgAddImage, imgGallery,
          binding_lyToolbar, progressBar, rvSequence, tilAddSequence, txtName, txtPreview);
    }
    // Converts the recorded id to its resource name for the message; for example, a layout missing
    // only progressBar reports progressBar, because the ten lookups before it passed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends binding with an exception, and no binding with null fields is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
