/*
 * Binds the second startup screen, whose root is a ConstraintLayout. inflate builds
 * R.layout.activity_startup_second, and bind looks up seven required children, a Guideline among
 * them, in declaration order. The first missing child stops the lookups and raises a
 * NullPointerException naming its id. Otherwise the private constructor stores all the references,
 * and getRoot returns the ConstraintLayout.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityStartupSecondBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton appCompatButton;

  /**
   * Typed AppCompatTextView. bind assigns the found view to this type, so the view with this id
   * must be compatible with it, or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView appCompatButton2;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  /**
   * A Guideline is a ConstraintLayout positioning helper. bind still requires it by id like any
   * visible child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatTextView txtLabel;

  /**
   * Private constructor; it only stores the references that bind has verified.
   */
  private ActivityStartupSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton appCompatButton, @NonNull AppCompatTextView appCompatButton2,
      @NonNull AppCompatTextView appCompatTextView, @NonNull Guideline guideline,
      @NonNull MaterialCardView materialCardView, @NonNull RelativeLayout relativeLayout,
      @NonNull AppCompatTextView txtLabel) {
    this.rootView = rootView;
    this.appCompatButton = appCompatButton;
    this.appCompatButton2 = appCompatButton2;
    this.appCompatTextView = appCompatTextView;
    this.guideline = guideline;
    this.materialCardView = materialCardView;
    this.relativeLayout = relativeLayout;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens explicitly
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_startup_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupSecondBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed required lookup jump past the return to the throw, with id still
    // set to that lookup's id. For example, a missing guideline leaves id equal to R.id.guideline.
    missingId: {
      id = R.id.appCompatButton;
      AppCompatButton appCompatButton = ViewBindings.findChildViewById(rootView, id);
      if (appCompatButton == null) {
        break missingId;
      }

      id = R.id.appCompatButton2;
      AppCompatTextView appCompatButton2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatButton2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // Every lookup succeeded at this point, so all seven fields are non-null.
      return new ActivityStartupSecondBinding((ConstraintLayout) rootView, appCompatButton,
          appCompatButton2, appCompatTextView, guideline, materialCardView, relativeLayout,
          txtLabel);
    }
    // Names the missing view by resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
