/*
 * Reads the app's version name from its own package information.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;

/** The app's own package information. */
public class SerialInfo {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as the package not being found, returns "" instead of throwing.
            return "";
        }
    }
}
