/*
 * Rounds the corners of images loaded through Glide. The whole source bitmap is drawn unscaled
 * into a bitmap of the same size, through a rounded rectangle whose corner radius is fixed when
 * the transform is built.
 */
package com.albera.xiaoyaRok.module.skill;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    /**
     * The dp value becomes pixels through the system display density, so dp 8 at density 3.0 gives
     * 24-pixel corners.
     */
    public GlideRoundTransform(final Context context, int dp) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result always keeps the source's own size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = null;
        //回收池中复用bitmap
        if (source == null) return null;

        // A pooled bitmap of matching size is reused when one is available; a new one is allocated
        // only when the pool returns null.
        result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle drawn below matches the source bounds exactly, so the shader maps source
        // pixels one to one and CLAMP never stretches edge pixels into view.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted; the corners keep whatever the
        // target bitmap already held.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the id, so transforms with different radii are cached
        // apart; a radius of 24.0 yields the class name followed by 24.
        return getClass().getName() + Math.round(radius);
    }
}
