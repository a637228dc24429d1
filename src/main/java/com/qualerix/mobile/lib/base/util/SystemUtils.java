/*
 * Reads the device identity and ROM family, and gives random ints.
 */
package com.qualerix.mobile.lib.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class SystemUtils {

    /**
     * java.util.Random is thread-safe, so one instance serves every caller.
     */
    private static final Random RANDOM = new Random();

    /**
     * The phone's IMEI; the Android id when the IMEI can't be read (no permission, no phone); ""
     * when neither is there, as it goes into request headers.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = AppUtils.getApplicationContext();
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone permission; the catch turns
            // that into the Android id fallback.
            imei = manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            Logger.w("Can't read the IMEI: ", e.getMessage());
        }
        // Covers both a null IMEI and an empty one.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /** The ROM family named by the maker: "MIUI", "EMUI" or "OTHER". */
    public static String getRomType() {
        // Matching uses the lower-cased maker, e.g. "HONOR" gives EMUI; the xiaomi test runs
        // first.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return "MIUI";
        }
        return maker.contains("huawei") || maker.contains("honor") ? "EMUI" : "OTHER";
    }

    /** A non-negative random int, e.g. an MQTT message id. */
    public static int randomInt() {
        // nextInt with this bound returns 0 up to Integer.MAX_VALUE - 1, never a negative number.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
