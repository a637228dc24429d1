/*
 * Reads the current Wi-Fi SSID and BSSID from WifiManager, and returns null for either unless
 * ConnectivityManager reports the Wi-Fi network connected. resolveSsid separately triggers a scan.
 * For a name found in the results, it swaps in the raw SSID bytes read by reflection, so names
 * that are not valid UTF-8 are kept byte for byte. Each call queries the system services afresh,
 * and no state is kept beyond the Context.
 */
package com.calvoria.ha.webapp.scorpio.esptouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.util.List;

public class EspWifiAdminSimple {

    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }
    public final String getSsid() {
        String ssid = null;
        WifiInfo wifiInfo = this.getWifiInfo();
        if (wifiInfo != null && isWifiConnected()) {
            int len = wifiInfo.getSSID().length();
            // Android wraps names it can decode as UTF-8 in double quotes, so "\"Home\"" yields
            // Home, while an unquoted name is returned as is.
            if (wifiInfo.getSSID().startsWith("\"") && wifiInfo.getSSID().endsWith("\"")) {
                ssid = wifiInfo.getSSID().substring(1, len - 1);
            } else {
                ssid = wifiInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * 通过扫描WiFi，获取对应SSID的原生名称
     *
     * @param ssid ssid
     * @return ssid
     */
    public final String resolveSsid(String ssid) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // This only requests a scan; getScanResults below may still return the previous results.
        wifiManager.startScan();
        long curTimeMillis = System.currentTimeMillis();
        boolean isScanFind = false;
        // Polls every 20 ms until a match is found or 100 ms have passed; the check follows each
        // pass, so at least one pass runs.
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the search and returns the name as given.
                break;
            }

            //获取扫描的wifi列表
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult sResult : scanResults) {
                if (sResult.SSID != null && sResult.SSID.equals(ssid)) {
                    isScanFind = true;
                    try {
                        // If any reflective step fails, the matched name is returned unchanged.
                        Field field = ScanResult.class.getDeclaredField("wifiSsid");
                        field.setAccessible(true);
                        Class<?> wifiSsidClazz = field.getType();
                        Object wifiSsid = field.get(sResult);
                        java.lang.reflect.Method method = wifiSsidClazz.getDeclaredMethod("getOctets"); //$NON-NLS-1$
                        byte[] ssidBytes = (byte[]) method.invoke(wifiSsid);
                        // ISO-8859-1 maps each byte to the char of equal value, so every byte is
                        // kept.
                        ssid = new String(ssidBytes, "ISO-8859-1"); //$NON-NLS-1$
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } while ((System.currentTimeMillis() - curTimeMillis) < 100 && !isScanFind);

        return ssid;
    }

    public final String getBssid() {
        String bssid = null;
        WifiInfo wifiInfo = this.getWifiInfo();

        if (wifiInfo != null && isWifiConnected()) {
            bssid = wifiInfo.getBSSID();
        }

        return bssid;
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info;
    }


    private boolean isWifiConnected() {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo counts as not connected.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            isConnected = wifiInfo.isConnected();
        }
        return isConnected;
    }
}
