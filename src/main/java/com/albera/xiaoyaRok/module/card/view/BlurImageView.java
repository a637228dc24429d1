/*
 * ImageView subclass adding only a protected constructor, with the AppCompat custom-view lint
 * warning suppressed.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.annotation.SuppressLint;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BlurImageView extends ImageView {

    protected BlurImageView() {
        super(null);
    }
}
