/*
 * Reads package information and display metrics through an application context held in a static
 * field, and opens the phone dialer. Both version getters return the package's version name, or an
 * empty string if the lookup throws. The display metrics are fetched once and then cached for the
 * rest of the process.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.albera.xiaoyaRok.application.XYApplication;

public class SystemUtil {

    private static DisplayMetrics displayMetrics;
    /**
     * Captured once when the class is first loaded, so the application must have set up its
     * context before any member of this class is first touched.
     */
    private static Context context = XYApplication.getMyApplicationContext();

    public static String getAppVersion() {
        String currentVersion = "";

        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentVersion;
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Filled on the first call only; later calls return the same object, so later display
        // changes are not picked up.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        return displayMetrics;
    }

    public static String getVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = XYApplication.getMyApplicationContext().getPackageManager().
                    getPackageInfo(XYApplication.getMyApplicationContext().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Failures to start the dialer are logged here instead of being thrown to the caller.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError("PublicMethod", "try to call failed!");
        }
    }
}
