/*
 * Holds typed references to the views of the activity_create_account layout. inflate creates the
 * layout and passes its root to bind, which finds every view by id beneath that root and builds
 * the binding through the private constructor. Every field here is required: bind checks each
 * lookup and throws as soon as one id is missing, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCreateAccountBinding implements ViewBinding {
  /**
   * Root of the layout, which bind casts to RelativeLayout, so the layout's top view must be of
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgBackground;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relStart;

  @NonNull
  public final RelativeLayout rlEmailSignup;

  @NonNull
  public final RelativeLayout rlGoogleSignup;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtSignIn;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Only bind calls this private constructor, after all ten child lookups have succeeded; it
   * stores the references unchanged.
   */
  private ActivityCreateAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgBackground,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relStart,
      @NonNull RelativeLayout rlEmailSignup, @NonNull RelativeLayout rlGoogleSignup,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView txtSignIn,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.linTitle = linTitle;
    this.relStart = relStart;
    this.rlEmailSignup = rlEmailSignup;
    this.rlGoogleSignup = rlGoogleSignup;
    this.toolbar = toolbar;
    this.txtSignIn = txtSignIn;
    this.txtSubTitle = txtSubTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done below with addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order and the id variable is updated before each one, so a break
    // reports the first required view, in that order, that could not be found.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      AppCompatImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.relStart;
      RelativeLayout relStart = ViewBindings.findChildViewById(rootView, id);
      if (relStart == null) {
        break missingId;
      }

      id = R.id.rlEmailSignup;
      RelativeLayout rlEmailSignup = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailSignup == null) {
        break missingId;
      }

      id = R.id.rlGoogleSignup;
      RelativeLayout rlGoogleSignup = ViewBindings.findChildViewById(rootView, id);
      if (rlGoogleSignup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSignIn;
      AppCompatTextView txtSignIn = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn == null) {
        break missingId;
      }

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

      // Reached only after all ten checks pass; if the root is not a RelativeLayout, the cast
      // throws ClassCastException.
      return new ActivityCreateAccountBinding((RelativeLayout) rootView, imgBack, imgBackground,
          linTitle, relStart, rlEmailSignup, rlGoogleSignup, toolbar, txtSignIn, txtSubTitle,
          txtToolbarTitle);
    }
    // getResourceName turns the recorded numeric id into a readable resource name for the message;
    // for example, a layout that lacks only toolbar reports toolbar, because the six lookups
    // before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
