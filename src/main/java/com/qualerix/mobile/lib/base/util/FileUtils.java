/*
 * Helpers that read a stream into text and delete a directory tree.
 */
package com.qualerix.mobile.lib.base.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** Reads the stream to its end as UTF-8 text and closes it; null if reading fails. */
    public static String readInputStream(InputStream in) {
        // Because in is declared inside the try, the caller's stream is closed on success and on
        // failure alike.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 only at the end of the stream; a partial read writes just length
            // bytes.
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character from being split across
            // two 4096-byte reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("Read the stream failed: ", e);
            return null;
        }
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDir(File dir) {
        // listFiles is null for a plain file, so a file is deleted directly. Failures on children
        // are ignored; only this dir's own delete is reported.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
