/*
 * Clips an image view's drawing to a rounded rectangle with 5dp corners. onLayout stores the view
 * size, and onDraw builds the outline from it and clips the canvas before the image is drawn. A
 * view whose width or height is not larger than the radius is drawn unclipped. Below API 18 the
 * view is drawn on a software layer.
 */
package com.albera.xiaoyaRok.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.albera.xiaoyaRok.util.DimenUtils;

/**
 * 四个角等圆角 ImageView
 */

public class RoundImageView extends AppCompatImageView {

    private int cornerRadius;

    private float viewWidth;
    private float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Hardware-accelerated canvases support clipPath only from API 18, so older versions use a
        // software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // The radius is fixed at 5dp, converted to pixels.
        cornerRadius = DimenUtils.dpToPx(5.0F);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for onDraw; until the first layout both values are 0, so no clip is applied.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) { // 为图片设置圆角
        Path path = new Path();
        // With a 15px radius (5dp at density 3), a view 10px wide is drawn without clipping.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) { // 宽高都大于圆角半径时才裁剪

            path.moveTo(cornerRadius, 0); // 移动到左上角右方一点的位置
            path.lineTo(viewWidth - cornerRadius, 0); // 线到右上角左方一点的位置

            // 画右上角弧线
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius); // 用一根线指明了两个点，指定一个控制点，控制点在右上角，终点是一个控制点右下方一点的位置。

            path.lineTo(viewWidth, viewHeight - cornerRadius); // 线到右下角上方一点的位置

            // 画右下角弧线
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight); // 用一根线指明了两个点，指定了一个控制点，控制点在右下角，终点是一个控制点左方一点的位置。

            path.lineTo(cornerRadius, viewHeight); // 线到左下角右方一点的位置

            // 画左下角弧线
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius); // 用一根线指明了两个点，指定了一个控制点，控制点在左下角，终点是一个控制点上方一点的位置。

            path.lineTo(0, cornerRadius); // 线到左上角下方一点的位置

            // 画左上角弧线
            path.quadTo(0, 0, cornerRadius, 0); // 用一根线指明了两个点，指定了一个控制点，控制点在左上角，终点是一个控制点右方一点的位置。

            // The clip must be set before super.onDraw so the image is drawn inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
