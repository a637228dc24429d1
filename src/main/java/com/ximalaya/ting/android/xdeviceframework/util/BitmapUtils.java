/*
 * Picks a power-of-two sample size for decoding, and draws a copy of a bitmap clipped to rounded
 * corners.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** Bitmap decoding size and shape. */
public class BitmapUtils {

    /** Largest power of two that keeps the decoded image at least reqWidth x reqHeight; 1 without a size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        // Doubles while one more halving still meets both sizes. For a 4000x3000 image and a
        // request of 1000x700, 2 passes (2000x1500), then 4 (1000x750), and it stops at 500x375,
        // giving 4. outWidth and outHeight must already be filled in by a bounds-only decode.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) return null;
        // A new ARGB_8888 bitmap of the same size; the source bitmap is not recycled and remains
        // the caller's.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
