/*
 * Binds the image_preview layout, a RelativeLayout root holding an ImageView and a close image, so
 * callers reach both as non-null fields. inflate builds the tree, and bind looks up imageView and
 * then imgClose, failing on the first missing one with a NullPointerException that names its
 * resource.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

public final class ImagePreviewBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final AppCompatImageView imgClose;

   private ImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
         @NonNull AppCompatImageView imgClose) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.imgClose = imgClose;
   }

   @NonNull
   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // attachToRoot is false, so bind gets the layout's own root. The parent, if given, is used
      // only for layout params and the addView below.
      View root = inflater.inflate(R.layout.image_preview, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * For example, a tree with imageView but no imgClose passes the first check, then breaks with
    * id set to R.id.imgClose, which is the name the exception reports.
    */
   @NonNull
   public static ImagePreviewBinding bind(@NonNull View rootView) {
      // The ID being looked up is kept so a missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.imageView;
         ImageView imageView = ViewBindings.findChildViewById(rootView, id);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.imgClose;
         AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
         if (imgClose == null) {
            break missingId;
         }

         // rootView must be a RelativeLayout, or this cast throws a ClassCastException after both
         // lookups have succeeded.
         return new ImagePreviewBinding((RelativeLayout) rootView, imageView, imgClose);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
