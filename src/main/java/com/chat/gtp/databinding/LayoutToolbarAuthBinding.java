/*
 * Binds the toolbar layout used for auth screens, whose root is a MaterialToolbar. inflate builds
 * layout_toolbar_auth and passes the tree to bind. bind requires eight child views: two images, a
 * title row, a start container, an end container and three text views. Any absent child makes it
 * throw a NullPointerException naming that view. The root needs no lookup and fills both getRoot()
 * and the public toolbar field, so the two always refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class LayoutToolbarAuthBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgOption;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relStart;

  @NonNull
  public final LinearLayoutCompat rlEnd;

  /**
   * Same instance as the private rootView, exposed under a typed public name.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtRight;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  /**
   * Private, so a binding exists only when bind has found all eight children.
   */
  private LayoutToolbarAuthBinding(@NonNull MaterialToolbar rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgOption,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relStart,
      @NonNull LinearLayoutCompat rlEnd, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView txtRight, @NonNull AppCompatTextView txtSubTitle,
      @NonNull AppCompatTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgOption = imgOption;
    this.linTitle = linTitle;
    this.relStart = relStart;
    this.rlEnd = rlEnd;
    this.toolbar = toolbar;
    this.txtRight = txtRight;
    this.txtSubTitle = txtSubTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but never attaches it there. Attaching is
    // left to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Required lookups run in the order imgBack, imgOption, linTitle, relStart, rlEnd, txtRight,
    // txtSubTitle, txtToolbarTitle. If relStart is absent, for example, id holds R.id.relStart
    // when the block is left, and that name appears in the exception message.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgOption;
      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, id);
      if (imgOption == null) {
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

      id = R.id.rlEnd;
      LinearLayoutCompat rlEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlEnd == null) {
        break missingId;
      }

      // The root is taken as the toolbar without a lookup and without writing id. A root that is
      // not a MaterialToolbar throws ClassCastException here instead of the missing-view
      // exception.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.txtRight;
      AppCompatTextView txtRight = ViewBindings.findChildViewById(rootView, id);
      if (txtRight == null) {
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

      // Arguments follow the constructor's parameter order. The cast root goes in as both rootView
      // and toolbar.
      return new LayoutToolbarAuthBinding((MaterialToolbar) rootView, imgBack, imgOption, linTitle,
          relStart, rlEnd, toolbar, txtRight, txtSubTitle, txtToolbarTitle);
    }
    // Only reached through a break, and every break follows an assignment to id, so id is always
    // set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
