/*
 * Takes a file name from the path of a URL, leaving out the query and fragment.
 */
package com.qualerix.mobile.lib.base.util;

import android.net.Uri;

public class UrlUtils {

    /** The last path segment of the url, e.g. "a.png" for "https://h/x/a.png?v=1". */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
