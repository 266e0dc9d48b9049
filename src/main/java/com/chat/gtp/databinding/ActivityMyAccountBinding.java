/*
 * Wraps the activity_my_account layout in typed view references so callers reach its views without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind, which
 * finds each child by id, checks the ones the class needs and builds the instance. The three text
 * fields and the toolbar include are required. The save button, profile image and the delete,
 * logout, update and web-version rows may be absent and are stored as null. Instances hold nothing
 * beyond final references set once in the private constructor.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts it to LinearLayout, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nullable because bind never checks it, so callers must test for null before setting listeners
   * or text; the same holds for every field marked this way.
   */
  @Nullable
  public final AppCompatTextView btnSave;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPassword;

  @Nullable
  public final ShapeableImageView imgProfilePic;

  @Nullable
  public final AppCompatTextView llDeleteAccount;

  @Nullable
  public final LinearLayout llLogout;

  @Nullable
  public final LinearLayout llUpdateAccount;

  @Nullable
  public final LinearLayout llWebVersion;

  /**
   * Holds the included toolbar as a LayoutToolbarBinding built from the view with id lyToolbar,
   * not as a bare view.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  private ActivityMyAccountBinding(@NonNull LinearLayout rootView, @Nullable AppCompatTextView btnSave,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPassword, @Nullable ShapeableImageView imgProfilePic,
      @Nullable AppCompatTextView llDeleteAccount, @Nullable LinearLayout llLogout,
      @Nullable LinearLayout llUpdateAccount, @Nullable LinearLayout llWebVersion,
      @NonNull LayoutToolbarBinding lyToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.imgProfilePic = imgProfilePic;
    this.llDeleteAccount = llDeleteAccount;
    this.llLogout = llLogout;
    this.llUpdateAccount = llUpdateAccount;
    this.llWebVersion = llWebVersion;
    this.lyToolbar = lyToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only lets the inflater give the root the parent's layout params;
    // attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.btnSave;
      // Optional lookup: the result is kept as is, so a null here does not stop the bind.
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.imgProfilePic;
      ShapeableImageView imgProfilePic = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llDeleteAccount;
      AppCompatTextView llDeleteAccount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llUpdateAccount;
      LinearLayout llUpdateAccount = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llWebVersion;
      LinearLayout llWebVersion = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      return new ActivityMyAccountBinding((LinearLayout) rootView, btnSave, edtEmail, edtName,
          edtPassword, imgProfilePic, llDeleteAccount, llLogout, llUpdateAccount, llWebVersion,
          binding_lyToolbar);
    }
    // Reached only through a break, so id holds the first required view missing in lookup order;
    // if edtEmail is found but edtName is not, the message names edtName's resource in
    // package:type/entry form. The local may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
