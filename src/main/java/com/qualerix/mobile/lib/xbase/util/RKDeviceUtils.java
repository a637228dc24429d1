/*
 * Splits a device's OTA string into up to three dash-separated version parts and compares OTA
 * strings by the first part. Both getVersion overloads return a Triple that is never null and hold
 * empty strings for missing parts. getBuildVersion and compareTo build on that result.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;

public class RKDeviceUtils {

    private final static int FIRST = 0;
    private final static int SECOND = 1;
    private final static int THIRD = 2;

    /*
     * Version format.
     * The ota is split by "-"; the first three parts form the Triple,
     * missing parts are "".
     */
    @NonNull
    public static Triple<String, String, String> getVersion(String ota) {
        Logger.d("RKDeviceUtils getVersion The ota: " + ota);
        if (TextUtils.isEmpty(ota)) {
            Logger.d("system ota is empty");
            return new Triple<>("", "", "");
        }
        // String.split drops trailing empty pieces, so an ota made only of dashes, such as "---",
        // yields an empty array and the check below returns three empty strings.
        String[] versions = ota.split("-");
        if (versions.length < 1) {
            Logger.d("The device is invalid.");
            return new Triple<>("", "", "");
        }
        String first = "";
        String second = "";
        String third = "";
        // Parts beyond the third are ignored: "1.2-a-b-c" gives ("1.2", "a", "b"), and "1.2" gives
        // ("1.2", "", "").
        for (int i = 0; i < versions.length; i++) {
            if (i == FIRST) {
                first = versions[FIRST];
            } else if (i == SECOND) {
                second = versions[SECOND];
            } else if (i == THIRD) {
                third = versions[THIRD];
            }
        }
        return new Triple<>(first, second, third);
    }

    @NonNull
    public static Triple<String, String, String> getVersion(RKDevice device) {
        if (device == null || TextUtils.isEmpty(device.getOta())) {
            Logger.d("The device is invalid.");
            return new Triple<>("", "", "");
        }
        return getVersion(device.getOta());
    }

    @NonNull
    public static String getBuildVersion(String ota) {
        return getVersion(ota).first;
    }

    @NonNull
    public static String getBuildVersion(RKDevice device) {
        return getVersion(device.getOta()).first;
    }

    /**
     * Compares the first OTA parts as plain strings, so the sign follows character order rather
     * than numeric order: "2" against "10" is positive because '2' sorts after '1'. Empty input
     * compares as "".
     */
    public static int compareTo(String local, String remote) {
        String localVer = getBuildVersion(local);
        String remoteVer = getBuildVersion(remote);
        return localVer.compareTo(remoteVer);
    }

}
