/*
 * Whole-file text helpers. readFile loads every byte and decodes it with the platform default
 * charset. writeFile encodes with that same default and replaces the file's existing contents.
 * Neither method throws: I/O errors are printed, and the stream is still closed in finally.
 */
package com.qualerix.mobile.lib.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUitls {
    public FileUitls() {
    }

    public static String readFile(File file) {
        byte[] b = new byte[0];
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(file, "r");
            // The buffer is sized to the file length when the file is opened. If opening fails, b
            // stays a zero-length array and the method returns a zero-length string.
            b = new byte[(int)raf.length()];
            raf.readFully(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

        return new String(b);
    }

    public static void writeFile(String str, File file) {
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(file);
            output.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

    }
}
