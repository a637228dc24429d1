/*
 * An ImageView subclass with no drawing of its own; it offers only the constructors used from code
 * and from layout inflation.
 */
package com.ximalaya.ting.android.xdeviceframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view for round-cornered images; ImageManager loads into it without the fade-in. */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one used when the view is inflated from XML.
        super(context, attrs);
    }
}
