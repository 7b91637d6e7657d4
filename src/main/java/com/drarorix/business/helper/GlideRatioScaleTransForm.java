/*
 * A Glide target bound to one ImageView: when the bitmap arrives it first resizes the view's width
 * from its height, then shows the bitmap; when the load is cleared it shows the placeholder
 * instead.
 */
package com.drarorix.business.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a loaded picture (an ad's logo) in the view at the view's height, widening the view to the
 * picture's ratio.
 */
public class GlideRatioScaleTransForm extends CustomTarget<Bitmap> {
    private final ImageView imageView;

    public GlideRatioScaleTransForm(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Only a positive height in the layout params and a positive bitmap height allow the
        // resize, so match_parent and wrap_content (both negative) leave the width alone.
        if (params != null && params.height > 0 && resource.getHeight() > 0) {
            // Integer math truncates: height 100 with a 300x200 bitmap gives width 150.
            params.width = params.height * resource.getWidth() / resource.getHeight();
            imageView.setLayoutParams(params);
        }
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }
}
