/*
 * Chooses the image cache directory, and saves a bitmap into the public Pictures folder before
 * asking the media scanner to index it.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;

/** Storage places: the image cache directory and the phone's gallery. */
public class StorageUtils {

    /** The image download cache: "images" in the external cache directory, else in the internal one. */
    public static String getCurImagePath() {
        Context context = BaseApplication.getMyApplicationContext();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache directory is used instead.
        if (dir == null) dir = context.getCacheDir();
        // Only the path is built here; the images directory itself is not created.
        return new File(dir, "images").getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG into Pictures and has the media scanner add it; true when written. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is ignored; if the folder is missing, opening the stream throws
            // and the method returns false.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; compress returns false when the bitmap
            // could not be written.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Only a file that was written is announced, so it appears in the gallery without
            // waiting for a full rescan.
            if (ok) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
