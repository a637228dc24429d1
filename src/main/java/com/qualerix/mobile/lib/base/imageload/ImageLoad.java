/*
 * Starts the image library once, when the app starts.
 */
package com.qualerix.mobile.lib.base.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The image loader of the library: Glide. */
public class ImageLoad {

    /** Sets up the image loader for the application. */
    public static void initialize(Context context) {
        // Glide.get builds Glide's singleton on first use; passing the application context keeps
        // it from holding an Activity.
        Glide.get(context.getApplicationContext());
    }
}
