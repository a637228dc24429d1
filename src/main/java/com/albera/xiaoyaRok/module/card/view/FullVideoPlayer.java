/*
 * A RelativeLayout that loads a background image from a URL through Glide and routes a click
 * listener either to an inner view or to the layout itself.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

public class FullVideoPlayer extends RelativeLayout {

    private ImageView backgroundImage;
    private ImageView clickView;
    private boolean clickable;

    protected FullVideoPlayer() {
        super(null);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Falls back to the whole layout unless clickable is true and clickView exists.
        if (!clickable || clickView == null) {
            setOnClickListener(listener);
        } else {
            clickView.setOnClickListener(listener);
        }
    }

    public void setBackground(String url) {
        Glide.b(getContext())
                .a(url)
                .a()
                .a(backgroundImage);
    }
}
