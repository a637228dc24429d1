/*
 * FrameLayout that gives any dimension declared WRAP_CONTENT a fixed 400 pixels while keeping the
 * size from the measure spec for the other dimension.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MeasuredFrameLayout extends FrameLayout
{

    /**
     * Protected, so instances come only from subclasses or this package.
     */
    protected MeasuredFrameLayout(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Super runs first so children are measured; when neither dimension is WRAP_CONTENT its
        // result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT && getLayoutParams().height == LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(400, 400);
        }
        else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT)
        {
            // A wrap-content width with a spec height of 800 measures as 400 by 800.
            setMeasuredDimension(400, heightSize);
        }
        else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(widthSize, 400);
        }

    }
}
