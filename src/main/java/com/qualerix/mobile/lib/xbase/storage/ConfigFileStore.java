/*
 * Loads and saves text config files as UTF-8 strings. load reads the copy in the app's private
 * file storage first and falls back to the bundled asset of the same name when that read gives an
 * empty string. save writes only to private storage, so a saved copy wins over the asset on later
 * loads. Both read paths go through readStream, and I/O failures are logged or printed and become
 * an empty string rather than being thrown.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ConfigFileStore {

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * An existing but empty private file also falls through to the asset; with neither present the
     * result is an empty string.
     */
    static String load(@NonNull String fileName) {
        Logger.d("Start to get: " + fileName);
        String result = readLocal(fileName);
        if (TextUtils.isEmpty(result)) {
            result = readAsset(fileName);
        }
        Logger.d(result);
        return result;
    }

    /**
     * MODE_PRIVATE replaces earlier content rather than appending, so the file holds exactly
     * entity. The method returns normally even when the write fails, and the finally block closes
     * the stream either way.
     */
    static void save(@NonNull String fileName, @NonNull String entity) {
        Logger.d("Start to save :" + fileName + " data: " + entity);
        FileOutputStream fos = null;
        try {
            fos = BaseLibrary.getInstance().getContext()
                    .openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(entity.getBytes(CHARSET_NAME));
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing file is the normal case before the first save and yields an empty string.
     */
    static String readLocal(@NonNull String fileName) {
        Logger.d("Start to read Local: " + fileName);
        String result = "";
        try {
            FileInputStream fis = BaseLibrary.getInstance().getContext().openFileInput(fileName);
            result = readStream(fis);
        } catch (FileNotFoundException e) {
            Logger.w("Not have save the config file.");
        }
        return result;
    }

    static String readAsset(@NonNull String fileName) {
        Logger.d("Start to read default: " + fileName);
        String result = "";
        try {
            InputStream fis = BaseLibrary.getInstance().getContext().getAssets().open(fileName);
            result = readStream(fis);
        } catch (IOException e) {
            Logger.w("Not have save the default config file.");
        }
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes the whole buffer once at the end, so a
     * multi-byte character split across two chunks still decodes. A read error leaves the result
     * empty, and the stream is always closed here.
     */
    private static String readStream(InputStream is) {
        Logger.d("Start to read inputStream.");
        String result = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int length;
            byte[] data = new byte[1024];
            while (((length = is.read(data)) != -1)) {
                baos.write(data, 0, length);
            }
            result = new String(baos.toByteArray(), CHARSET_NAME);
            baos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
