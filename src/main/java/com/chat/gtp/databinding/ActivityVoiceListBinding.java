/*
 * Binds the voice list screen: a search field and two included layouts inside a LinearLayout root.
 * bind finds the search field, then finds each include as a plain view and wraps it in that
 * layout's own binding class. All three are required, so a missing one throws before any binding
 * is returned. inflate builds R.layout.activity_voice_list and delegates to bind.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ActivityVoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  /**
   * Nested binding for an included layout. Unlike the toolbars in the signup binding, it is
   * required and never null.
   */
  @NonNull
  public final LayoutToolbarBinding lyToolbar;

  @NonNull
  public final LayoutRecyclerviewBinding rVLayout;

  private ActivityVoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull LayoutToolbarBinding lyToolbar,
      @NonNull LayoutRecyclerviewBinding rVLayout) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.lyToolbar = lyToolbar;
    this.rVLayout = rVLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root is used on its own, for example as content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the explicit addView below is the only attach path, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing required view breaks out to the throw with id naming it; the includes are checked
    // before they are wrapped.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // The include is found as a plain View and must exist. Only then is it passed to the toolbar
      // binding's bind.
      id = R.id.lyToolbar;
      View lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

      // Same pattern for the recycler include; bind fails here if it is absent, even though the
      // toolbar was already wrapped.
      id = R.id.rVLayout;
      View rVLayout = ViewBindings.findChildViewById(rootView, id);
      if (rVLayout == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_rVLayout = LayoutRecyclerviewBinding.bind(rVLayout);

      return new ActivityVoiceListBinding((LinearLayout) rootView, edtSearch, binding_lyToolbar,
          binding_rVLayout);
    }
    // Gives the failed id's resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
