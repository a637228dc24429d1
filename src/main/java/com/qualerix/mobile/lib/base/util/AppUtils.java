/*
 * Gets the current Application from any code, with no Context passed in.
 */
package com.qualerix.mobile.lib.base.util;

import android.app.Application;

public class AppUtils {

    /** The running Application, taken from the process's ActivityThread. */
    public static Application getApplicationContext() {
        try {
            // The method is static, hence invoke(null); any reflection failure is logged and gives
            // null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Logger.e("Can't get the application: ", e);
            return null;
        }
    }
}
