/*
 * Reads connectivity from the system services. It answers whether any network is connected,
 * whether that network is Wi-Fi, and whether the current Wi-Fi access point advertises WEP or WPA
 * security.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

import java.util.List;

/** Network state of the phone. */
public class NetUtil {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context, a missing service or no active network all yield null, which the callers
        // read as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        // Takes the context from BaseApplication, so callers need no context of their own.
        NetworkInfo info = activeNetwork(BaseApplication.getMyApplicationContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connection other than Wi-Fi, such as mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the Wi-Fi network the phone is on is secured (WEP/WPA), from the scan result of its BSSID. */
    public static boolean checkIsCurrentWifiHasPassword(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Without a current BSSID, for example when the phone is not associated, the answer is
        // false.
        if (info == null || info.getBSSID() == null) return false;
        // Matches by BSSID against the latest scan results; an access point missing from them
        // gives false.
        List<ScanResult> results = wm.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (info.getBSSID().equals(r.BSSID)) {
                    // The capabilities text lists the security modes: "[WPA2-PSK-CCMP][ESS]"
                    // contains WPA and gives true, while "[ESS]" gives false.
                    return r.capabilities != null && (r.capabilities.contains("WPA") || r.capabilities.contains("WEP"));
                }
            }
        }
        return false;
    }
}
