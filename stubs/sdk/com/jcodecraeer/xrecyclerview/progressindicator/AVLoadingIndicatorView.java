// Stand-in for XRecyclerView, which is not served: only what this app uses.
package com.jcodecraeer.xrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A loading indicator: three dots in the indicator colour. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Picks one of the library's animations; this stand-in draws the same dots for every id. */
    public void setIndicatorId(int id) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 8f, getHeight() / 2f);
        // The dots are drawn still, with no animation, unlike the library's indicators, which
        // animate.
        for (int k = 0; k < 3; k++) canvas.drawCircle(getWidth() * (k + 1) / 4f, getHeight() / 2f, r, paint);
    }
}
