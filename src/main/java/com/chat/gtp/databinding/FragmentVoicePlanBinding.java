/*
 * Binds the fragment_voice_plan layout's views to fields, using the same inflate-then-bind path as
 * the other bindings but with two optional entries. bind requires btnPurchase, imgPurchase,
 * recyclerview, txtHeader and txtTermsAndPrivacy, and fails with a NullPointerException on the
 * first one that is absent. ivBack and the lyToolbar view may be missing, and are then stored as
 * null. When the toolbar view exists, it is wrapped in its own LayoutToolbarBinding.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentVoicePlanBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final AppCompatButton btnPurchase;

   @NonNull
   public final AppCompatImageView imgPurchase;

   /**
    * Nullable: callers must check it before use, because bind stores null when iv_back is not in
    * the tree.
    */
   @Nullable
   public final AppCompatImageView ivBack;

   /**
    * Nested binding for the lyToolbar view, or null when that view is absent.
    */
   @Nullable
   public final LayoutToolbarBinding lyToolbar;

   @NonNull
   public final RecyclerView recyclerview;

   @NonNull
   public final MaterialTextView txtHeader;

   @NonNull
   public final MaterialTextView txtTermsAndPrivacy;

   private FragmentVoicePlanBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnPurchase,
         @NonNull AppCompatImageView imgPurchase, @Nullable AppCompatImageView ivBack,
         @Nullable LayoutToolbarBinding lyToolbar, @NonNull RecyclerView recyclerview,
         @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtTermsAndPrivacy) {
      this.rootView = rootView;
      this.btnPurchase = btnPurchase;
      this.imgPurchase = imgPurchase;
      this.ivBack = ivBack;
      this.lyToolbar = lyToolbar;
      this.recyclerview = recyclerview;
      this.txtHeader = txtHeader;
      this.txtTermsAndPrivacy = txtTermsAndPrivacy;
   }

   @NonNull
   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FragmentVoicePlanBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentVoicePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // The attach order matches the other inflate methods: a null parent with attachToParent true
      // throws before bind runs.
      View root = inflater.inflate(R.layout.fragment_voice_plan, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   @SuppressWarnings("ResourceType")
   public static FragmentVoicePlanBinding bind(@NonNull View rootView) {
      // The ID being looked up is kept so a missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.btnPurchase;
         AppCompatButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
         if (btnPurchase == null) {
            break missingId;
         }

         id = R.id.imgPurchase;
         AppCompatImageView imgPurchase = ViewBindings.findChildViewById(rootView, id);
         if (imgPurchase == null) {
            break missingId;
         }

         // The back button and toolbar are optional in this layout.
         id = R.id.iv_back;
         // No null check here. A missing iv_back leaves ivBack null, and because id is overwritten
         // before the next required lookup, an error message never names iv_back or lyToolbar.
         AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);

         id = R.id.lyToolbar;
         // Looked up as a plain View and handed whole to LayoutToolbarBinding.bind, which receives
         // that view as its root.
         View lyToolbar = ViewBindings.findChildViewById(rootView, id);
         LayoutToolbarBinding lyToolbarBinding;
         if (lyToolbar != null) {
            lyToolbarBinding = LayoutToolbarBinding.bind(lyToolbar);
         } else {
            lyToolbarBinding = null;
         }

         // For example, with the toolbar missing but recyclerview present, the lookups continue.
         // If recyclerview is missing, id is R.id.recyclerview when the break happens.
         id = R.id.recyclerview;
         RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
         if (recyclerview == null) {
            break missingId;
         }

         id = R.id.txtHeader;
         MaterialTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
         if (txtHeader == null) {
            break missingId;
         }

         id = R.id.txtTermsAndPrivacy;
         MaterialTextView txtTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
         if (txtTermsAndPrivacy == null) {
            break missingId;
         }

         // rootView must be a RelativeLayout, or this cast throws a ClassCastException. Both
         // nullable arguments may legitimately be null here.
         return new FragmentVoicePlanBinding((RelativeLayout) rootView, btnPurchase, imgPurchase, ivBack,
             lyToolbarBinding, recyclerview, txtHeader, txtTermsAndPrivacy);
      }
      // id names the required view whose lookup failed. It is never one of the two optional IDs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
