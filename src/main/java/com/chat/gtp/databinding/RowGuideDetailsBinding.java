/*
 * Gives typed access to the views of the row_guide_details layout, whose root is a LinearLayout.
 * Its children are an image, a TypewriterTextView for the AI message, and text views for the human
 * message, description and title. The inflate overloads build the layout and pass it to bind, or a
 * caller can pass an existing tree to bind directly. bind looks up the five children one after
 * another, in the order the fields are declared. It stops with a NullPointerException naming the
 * first id it cannot find, so a returned binding has all five set.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.chat.gtp.util.TypewriterTextView;
import com.google.android.material.textview.MaterialTextView;

public final class RowGuideDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * messageAI is typed as the app's TypewriterTextView, so the view in the layout with that id
   * must be of that class for the lookup to be assigned here.
   */
  @NonNull
  public final TypewriterTextView messageAI;

  @NonNull
  public final MaterialTextView messageHuman;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Only bind calls this constructor, once all five children have been found.
   */
  private RowGuideDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TypewriterTextView messageAI,
      @NonNull MaterialTextView messageHuman, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageAI = messageAI;
    this.messageHuman = messageHuman;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGuideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGuideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Adding the view to it is left to the
    // step below, when attachToParent is true.
    View root = inflater.inflate(R.layout.row_guide_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGuideDetailsBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when breaking out to the error below.
    int id;
    missingId: {
      // The lookups run in field order, and each one overwrites id before it searches. That is why
      // the error names the earliest missing view and not the last one tried.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageAI;
      // A view found under this id that is not a TypewriterTextView would fail on assignment with
      // a ClassCastException, not with the missing-view message.
      TypewriterTextView messageAI = ViewBindings.findChildViewById(rootView, id);
      if (messageAI == null) {
        break missingId;
      }

      id = R.id.messageHuman;
      MaterialTextView messageHuman = ViewBindings.findChildViewById(rootView, id);
      if (messageHuman == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has succeeded.
      return new RowGuideDetailsBinding((LinearLayout) rootView, imageView, messageAI,
          messageHuman, txtDescription, txtTitle);
    }
    // Reached only by a break. For example, if only txtDescription is absent, id still holds
    // R.id.txtDescription from its assignment before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
