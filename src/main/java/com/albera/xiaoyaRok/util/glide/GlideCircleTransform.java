/*
 * Glide transformation that turns a loaded image into a circle. It center-crops the largest square
 * from the source, then paints that square through a shader onto a pooled or newly allocated
 * ARGB_8888 bitmap of the same side, drawing only a filled circle.
 */
package com.albera.xiaoyaRok.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are ignored; the result's side is the source's
        // shorter dimension.
        return cropToCircle(pool, toTransform);
    }

    @Override
    public String getId() {
        // Glide uses this id as part of the cache key, so every instance of this parameterless
        // transform shares cached results.
        return getClass().getName();
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result;
        int size = Math.min(source.getWidth(), source.getHeight());
        // Takes a centered square; a 300x200 source gives size 200 and an x offset of (300-200)/2
        // = 50, y offset 0.
        Bitmap toRoundBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may have no reusable bitmap of this size and config, so a fresh one is
        // allocated instead.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the square from the canvas origin, so the circle centered at (r, r) with
        // radius r covers exactly that square.
        BitmapShader shader = new BitmapShader(toRoundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
