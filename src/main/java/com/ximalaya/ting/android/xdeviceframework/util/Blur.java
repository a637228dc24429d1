/*
 * Blurs a bitmap and can also shift its brightness by a fixed amount per colour channel. Both
 * public entry points end in the four-argument fastBlur. On API levels above Jelly Bean, it
 * shrinks the image to at most 70 pixels wide and blurs it with the RenderScript blur intrinsic.
 * On older levels, it runs a two-pass weighted blur in plain Java at full size. Either path then
 * passes each pixel through adjustLightness when lightLevel is nonzero. With a nonzero radius, the
 * input bitmap is only read and the result is a new bitmap.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**图片工具类，
 * 1，将图片模糊，实现模糊和光晕（加亮）效果。
 */
public class Blur {

    private static final String TAG = "Blur";


    /**
     * 将图片模糊后返回模糊后的图片
     *
     * @param radius 1-25,设置模糊程度
     * @param bmp    要模糊的图片
     * @return 模糊后的图片
     */
    public static Bitmap fastBlur(Context context, Bitmap bmp, int radius) {
        // A lightLevel of 0 leaves brightness unchanged.
        return fastBlur(context, bmp, radius, 0);
    }

    /**
     * @param context
     * @param bmp        要模糊的图片
     * @param radius     1-25,设置模糊程度
     * @param lightLevel 亮度提升程度, 默认0-255
     * @return 模糊后的图片
     */
    public static Bitmap fastBlur(Context context, Bitmap bmp, int radius, int lightLevel) {
        // A zero radius returns the very same bitmap instance, with no copy and no lightness
        // change even when lightLevel is nonzero.
        if (radius == 0) {
            return bmp;
        }

        Bitmap resultBmp;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            //设置模糊图片宽度，不然会很慢
            int bitmapWidth = 70;
            if (bmp.getWidth() > bitmapWidth) {
                // Keeps the aspect ratio: a 700x350 input gives 70 * (350 / 700) = 35, so a 70x35
                // result, which is smaller than the input and must be scaled up for display.
                int bitmapHight = (int) (bitmapWidth * ((float) bmp.getHeight() / (float) bmp.getWidth()));
                resultBmp = ThumbnailUtils.extractThumbnail(bmp, bitmapWidth, bitmapHight);
            } else {
                // Narrow images are copied instead of scaled, so the blur writes into a mutable
                // bitmap of its own; a null config falls back to ARGB_8888.
                resultBmp = bmp.copy(bmp.getConfig() == null ? Bitmap.Config.ARGB_8888 : bmp.getConfig(), true);
            }

            RenderScript rs = RenderScript.create(context);

            // Wraps resultBmp as the blur input; a single script pass needs no mipmap levels.
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, resultBmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // A separate allocation of the same type receives the blurred pixels, which are then
            // copied back over resultBmp.
            Allocation tmpAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
            // U8_4 is the element of four unsigned bytes per pixel.
            ScriptIntrinsicBlur scriptIntrinsicBlurBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // ScriptIntrinsicBlur accepts radii only up to 25, so larger values are clamped;
            // lightLevel is applied after the blur.
            scriptIntrinsicBlurBlur.setRadius(radius > 25 ? 25 : radius);
            scriptIntrinsicBlurBlur.setInput(overlayAlloc);

            scriptIntrinsicBlurBlur.forEach(tmpAlloc);
            tmpAlloc.copyTo(resultBmp);

            // Destroyed only after copyTo, since both allocations belong to this context.
            rs.destroy();

            if (lightLevel != 0) {
                // setPixels needs a mutable bitmap, so an immutable result is copied first.
                if (!resultBmp.isMutable()) {
                    resultBmp = resultBmp.copy(resultBmp.getConfig() == null ? Bitmap.Config.ARGB_8888 : resultBmp.getConfig(), true);
                }
                int w = resultBmp.getWidth();
                int h = resultBmp.getHeight();
                int[] pix = new int[w * h];
                resultBmp.getPixels(pix, 0, w, 0, 0, w, h);
                for (int i = 0; i < pix.length; i++) {
                    pix[i] = adjustLightness(pix[i], lightLevel);
                }
                resultBmp.setPixels(pix, 0, w, 0, 0, w, h);
            }
        } else {
            // In this path a null bitmap yields null.
            if (bmp == null) {
                return null;
            }
            try {
                // Raises the calling thread to maximum priority for the CPU-heavy loops below.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                //创建操作副本，放置操作原图
                resultBmp = bmp.copy(bmp.getConfig() == null ? Bitmap.Config.ARGB_8888 : bmp.getConfig(), true);

                // Zero was handled earlier, so only a negative radius gets here, and it yields
                // null.
                if (radius < 1) {
                    return (null);
                }


                //图片宽高
                int w = resultBmp.getWidth();
                int h = resultBmp.getHeight();

                int[] pix = new int[w * h];
                resultBmp.getPixels(pix, 0, w, 0, 0, w, h);

                //用一个核来掠过图像，求核内像素的加权平均值来代表中间像素点的像素------这就是个低通滤波器

                int wm = w - 1;
                int hm = h - 1;
                int wh = w * h;
                //设定块的尺寸，实际核的尺寸是 N × N
                int div = radius + radius + 1;

                // Per-pixel results of the horizontal pass; the vertical pass reads them and
                // writes the final colours into pix.
                int r[] = new int[wh];
                int g[] = new int[wh];
                int b[] = new int[wh];
                int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
                // Caches where the pixel entering the window sits: filled on the first row for the
                // horizontal pass and on the first column for the vertical pass, so it is sized
                // for the larger of w and h.
                int vmin[] = new int[Math.max(w, h)];

                //预先计算除以权重总和的查找表
                int divsum = (div + 1) >> 1;
                divsum *= divsum;
                // Replaces division by a lookup: temp[s] = s / divsum for every weighted sum s up
                // to 255 * divsum, so each average costs one array read.
                int temp[] = new int[256 * divsum];
                for (i = 0; i < 256 * divsum; i++) {
                    temp[i] = (i / divsum);
                }

                yw = yi = 0;

                //初始化数组（就是三个盒子）
                int rBucket[][] = new int[div][3];
                // The in sums hold the pixels ahead of the centre, the out sums the centre and the
                // pixels behind it; sliding the window changes the weighted sum by exactly these
                // totals.
                int rinSum, ginSum, binSum, routSum, goutSum, boutSum;


                int rr1 = radius + 1;
                //模糊步骤
                for (y = 0; y < h; y++) {
                    rinSum = ginSum = binSum = routSum = goutSum = boutSum = rsum = gsum = bsum = 0;
                    //先从最左边开始滑动
                    for (i = -radius; i <= radius; i++) {
                        // Edges repeat: offsets before the row start read column 0, offsets past
                        // its end read column wm.
                        p = pix[yi + Math.min(wm, Math.max(i, 0))];

                        //--------------------小区域算子计算--------------------
                        rBucket[i + radius][0] = (p & 0x00ff0000) >> 16;
                        rBucket[i + radius][1] = (p & 0x0000ff00) >> 8;
                        rBucket[i + radius][2] = p & 0x000000ff;
                        // [r+1-|i|]÷[sum((r+1-k)), k=-r..r|]
                        int rbs = rr1 - Math.abs(i);
                        rsum += rBucket[i + radius][0] * rbs;
                        gsum += rBucket[i + radius][1] * rbs;
                        bsum += rBucket[i + radius][2] * rbs;
                        if (i > 0) {
                            rinSum += rBucket[i + radius][0];
                            ginSum += rBucket[i + radius][1];
                            binSum += rBucket[i + radius][2];
                        } else {
                            routSum += rBucket[i + radius][0];
                            goutSum += rBucket[i + radius][1];
                            boutSum += rBucket[i + radius][2];
                        }
                    }


                    // sp is the buffer slot holding the centre pixel.
                    int sp = radius;

                    //从左到右滑动
                    for (x = 0; x < w; x++) {
                        // The average is written before the window moves, so x = 0 uses the window
                        // built above.
                        r[yi] = temp[rsum];
                        g[yi] = temp[gsum];
                        b[yi] = temp[bsum];


                        // Subtracting the out sum lowers the weight of the centre and every
                        // trailing pixel by one, so the oldest pixel, at weight 1, drops out
                        // entirely.
                        rsum -= routSum;
                        gsum -= goutSum;
                        bsum -= boutSum;

                        // The oldest pixel sits radius slots behind the centre; adding div keeps
                        // the operand non-negative. Its slot is reused for the entering pixel.
                        int stackpointer = (sp - radius + div) % div;
                        routSum -= rBucket[stackpointer][0];
                        goutSum -= rBucket[stackpointer][1];
                        boutSum -= rBucket[stackpointer][2];

                        if (y == 0) {
                            // The entering pixel is radius+1 to the right of x, clamped to the
                            // last column: w=10, radius=2, x=8 gives min(11, 9) = 9.
                            vmin[x] = Math.min(x + radius + 1, wm);
                        }
                        p = pix[yw + vmin[x]];

                        rBucket[stackpointer][0] = (p & 0x00ff0000) >> 16;
                        rBucket[stackpointer][1] = (p & 0x0000ff00) >> 8;
                        rBucket[stackpointer][2] = p & 0x000000ff;

                        rinSum += rBucket[stackpointer][0];
                        ginSum += rBucket[stackpointer][1];
                        binSum += rBucket[stackpointer][2];

                        // Adding the in sum raises the weight of every leading pixel by one, the
                        // new pixel entering at weight 1.
                        rsum += rinSum;
                        gsum += ginSum;
                        bsum += binSum;

                        // The centre moves one slot on; the new centre's values are shifted from
                        // the in sums to the out sums.
                        sp = (sp + 1) % div;
                        stackpointer = sp % div;

                        routSum += rBucket[stackpointer][0];
                        goutSum += rBucket[stackpointer][1];
                        boutSum += rBucket[stackpointer][2];

                        rinSum -= rBucket[stackpointer][0];
                        ginSum -= rBucket[stackpointer][1];
                        binSum -= rBucket[stackpointer][2];

                        yi++;
                    }
                    // yw is the offset of the current row's first pixel; yi advanced once per
                    // pixel, so it already equals yw here.
                    yw += w;
                }

                //从最顶部开始往下扫描
                for (x = 0; x < w; x++) {
                    rinSum = ginSum = binSum = routSum = goutSum = boutSum = rsum = gsum = bsum = 0;

                    //从上至下开始，找到初始位置
                    yp = -radius * w;
                    for (i = -radius; i <= radius; i++) {
                        yi = Math.max(0, yp) + x;

                        rBucket[i + radius][0] = r[yi];
                        rBucket[i + radius][1] = g[yi];
                        rBucket[i + radius][2] = b[yi];

                        int rbs = rr1 - Math.abs(i);

                        rsum += r[yi] * rbs;
                        gsum += g[yi] * rbs;
                        bsum += b[yi] * rbs;

                        if (i > 0) {
                            rinSum += rBucket[i + radius][0];
                            ginSum += rBucket[i + radius][1];
                            binSum += rBucket[i + radius][2];
                        } else {
                            routSum += rBucket[i + radius][0];
                            goutSum += rBucket[i + radius][1];
                            boutSum += rBucket[i + radius][2];
                        }

                        // yp stops moving once i reaches hm, so in images shorter than the kernel
                        // the lower taps repeat the last row.
                        if (i < hm) yp += w;
                    }

                    //再从上往下扫
                    yi = x;
                    int stackpointer = radius;
                    for (y = 0; y < h; y++) {
                        // Alpha is kept from the pixel already in pix and only RGB takes the
                        // vertical averages; lightness is applied here, so no extra pass is
                        // needed.
                        pix[yi] = (0xff000000 & pix[yi]) | (temp[rsum] << 16) | (temp[gsum] << 8) | temp[bsum];
                        if (lightLevel != 0) {
                            pix[yi] = adjustLightness(pix[yi], lightLevel);
                        }

                        //一轮结束计算后，删除最上方一行，插入新的下方一行
                        rsum -= routSum;
                        gsum -= goutSum;
                        bsum -= boutSum;

                        int sp = (stackpointer - radius + div) % div;
                        routSum -= rBucket[sp][0];
                        goutSum -= rBucket[sp][1];
                        boutSum -= rBucket[sp][2];

                        if (x == 0) {
                            // Stored as a row offset (row * w) of the row entering below, computed
                            // in the first column and reused for the others.
                            vmin[y] = Math.min(y + rr1, hm) * w;
                        }
                        p = x + vmin[y];

                        rBucket[sp][0] = r[p];
                        rBucket[sp][1] = g[p];
                        rBucket[sp][2] = b[p];

                        rinSum += rBucket[sp][0];
                        ginSum += rBucket[sp][1];
                        binSum += rBucket[sp][2];

                        rsum += rinSum;
                        gsum += ginSum;
                        bsum += binSum;

                        stackpointer = (stackpointer + 1) % div;
                        // The new centre slot's values move from the in sums to the out sums.
                        int rb = rBucket[stackpointer % div][0];
                        routSum += rb;
                        int gb = rBucket[stackpointer % div][1];
                        goutSum += gb;
                        int bb = rBucket[stackpointer % div][2];
                        boutSum += bb;

                        rinSum -= rb;
                        ginSum -= gb;
                        binSum -= bb;

                        // Moves down one row within column x.
                        yi += w;
                    }
                }
                resultBmp.setPixels(pix, 0, w, 0, 0, w, h);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return resultBmp;
    }

    /**
     * Adds level to R, G and B, clamps each to 0..255 and keeps alpha. With level 20, red 250
     * becomes 255 and green 100 becomes 120; with level -30, blue 10 becomes 0.
     */
    private static int adjustLightness(int color, int level) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // 对RGB值进行平衡
        int bright = level;
        int temRed = red + bright;
        int temGreen = green + bright;
        int temBlue = blue + bright;

        // 判断当前像素的RGB值是否在0~255
        if (temRed > 255) {
            temRed = 255;
        } else if (temRed < 0) {
            temRed = 0;
        }

        if (temGreen > 255) {
            temGreen = 255;
        } else if (temGreen < 0) {
            temGreen = 0;
        }

        if (temBlue > 255) {
            temBlue = 255;
        } else if (temBlue < 0) {
            temBlue = 0;
        }

        return Color.argb(alpha, temRed, temGreen, temBlue);
    }
}
