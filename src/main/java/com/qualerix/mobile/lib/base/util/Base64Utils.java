/*
 * Encodes text as Base64 that fits on a single line, such as a header value.
 */
package com.qualerix.mobile.lib.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /** Base64 of the UTF-8 text, on one line. */
    public static String encode(String text) {
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
