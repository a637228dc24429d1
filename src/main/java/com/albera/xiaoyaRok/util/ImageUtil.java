/*
 * Loads URLs into image views through Glide, always using the view's own context. Each loader can
 * add a placeholder, an error image and a shape transform. All the rounded variants end in
 * loadRoundedImageWithPlaceholder, and the circle variant uses a color drawable rather than a
 * resource.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.albera.xiaoyaRok.module.skill.GlideRoundTransform;
import com.albera.xiaoyaRok.util.glide.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads network images into image views with Glide; radii and borders are in dp.
 */
public class ImageUtil {

    public static void loadImage(String url, ImageView imageView) {
        // Resource id 0 is passed as both the placeholder and the error image.
        loadImage(url, imageView, 0);
    }

    public static void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Circle crop; the color fills the view until the image is there.
     */
    public static void loadCircleImage(String url, int color, ImageView imageView) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).placeholder(new ColorDrawable(color)).transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void loadRoundedImageDefault(String url, ImageView imageView) {
        // Uses a corner radius of 5 and resource 0 for the placeholder and error image.
        loadRoundedImageWithPlaceholder(url, 5, imageView, 0);
    }

    /**
     * The border is padding around the image, through which the view's background shows.
     */
    public static void loadRoundedImageWithBorder(String url, int radius, ImageView imageView, int border) {
        int px = DimenUtils.dpToPx(border);
        // Padding stays on the view after the load, so a recycled view keeps this border until its
        // padding is set again. For example, a border of 2 at density 2 gives 4 px on each side.
        imageView.setPadding(px, px, px, px);
        loadRoundedImageWithPlaceholder(url, radius, imageView, 0);
    }

    public static void loadRoundedImageWithPlaceholder(String url, int radius, ImageView imageView, int placeholder) {
        Context context = imageView.getContext();
        // CenterCrop runs first, so the image fills the view before GlideRoundTransform rounds the
        // corners of the cropped bitmap.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius)).into(imageView);
    }
}
