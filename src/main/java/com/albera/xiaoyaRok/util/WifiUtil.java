/*
 * Decides whether the current Wi-Fi link is on the 5 GHz band by getting the connection frequency
 * in MHz and testing its range. On newer SDK levels the frequency comes from the connection info;
 * otherwise it comes from the scan result whose SSID matches the connected one.
 */
package com.albera.xiaoyaRok.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiUtil {

    public static boolean is5GHzFrequency(int freq) {
        // Both ends are excluded, e.g. 5180 gives true and 2412 gives false.
        return freq > 4900 && freq < 5900;
    }


    public static boolean is5GHzWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int frequency = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            frequency = wifiInfo.getFrequency();   // API version must >=21
        } else {
            // get wifi ssid
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Strips the surrounding quote marks, so a quoted HomeNet becomes HomeNet; when no
                // scan result matches, the frequency stays 0 and the result is false.
                String ssidTemp = ssid.substring(1, ssid.length()-1);

                // find the frequency of the connected ssid in the scan results
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(ssidTemp)) {
                        frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        return is5GHzFrequency(frequency);
    }
}
