/*
 * Wraps the system WifiManager as a process-wide singleton for reading Wi-Fi state, the current
 * connection and scan results. Creating the instance registers a broadcast receiver that turns
 * Wi-Fi enabled and disabled broadcasts into calls on one WifiStateChangeListener. release
 * unregisters that receiver and drops the singleton. The three scan methods share one pattern:
 * request a scan, read the latest results, skip blank SSIDs, keep the first entry per SSID and
 * copy it into a WifiBean. The 2.4G and 5G variants filter that list with is5GHz.
 */
package com.qualerix.mobile.lib.xbase.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;

import java.util.ArrayList;
import java.util.List;

public class WifiEngine {

    /**
     * Reset to null by release, so the next getInstance builds a fresh engine with a new receiver.
     */
    private volatile static WifiEngine instance;
    /**
     * Single listener slot: a new registration replaces the previous one, and onReceive reads the
     * slot without synchronization.
     */
    private WifiStateChangeListener mListener;
    private WifiManager wifiManager;
    private WifiStateChangeReceiver receiver;
    public static final String WIFI_AUTH_OPEN = "";
    public static final String WIFI_AUTH_ROAM = "[ESS]";

    private WifiEngine() {
        wifiManager = (WifiManager) BaseLibrary.getInstance().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The receiver lives as long as the singleton, even before any listener is registered, and
        // broadcasts that arrive while no listener is set are dropped.
        registerReceiver();
    }

    public static WifiEngine getInstance() {
        if (instance == null) {
            synchronized (WifiEngine.class) {
                if (instance == null) {
                    instance = new WifiEngine();
                }
            }
        }
        return instance;
    }

    private void registerReceiver() {
        Logger.d("register the WifiStateChangeReceiver.");
        receiver = new WifiStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        BaseLibrary.getInstance().getContext().registerReceiver(receiver, filter);
    }

    class WifiStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as 0, which matches neither handled state, so nothing is
                // reported; the intermediate enabling and disabling states are ignored as well.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Logger.i("wifi state change !!  wifiState=" + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        //已关闭
                        if (mListener != null) {
                            mListener.onChange(false);
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        //已经打开
                        if (mListener != null) {
                            mListener.onChange(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private String clearQuotesFromSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            Logger.e("ssid is null do nothing");
            return ssid;
        }
        // The system reports UTF-8 SSIDs wrapped in double quotes, so "\"Home\"" becomes "Home";
        // unquoted values are left unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // Placeholder values that carry no real network name are mapped to an empty string, so
        // callers only need to test for empty.
        if ("0x".equals(ssid) || "<unknown ssid>".equals(ssid)) {
            ssid = "";
        }
        return ssid;
    }


    public void registerStateChangeListener(WifiStateChangeListener listener) {
        Logger.i("registerStateChangeListener is called");
        mListener = listener;

    }

    public void unRegisterStateChangeListener() {
        Logger.i("unRegisterStateChangeListener is called");
        mListener = null;

    }

    /**
     * @return true 打开， false 关闭
     */
    public boolean getWifiState() {
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Returns null when Wi-Fi is off or the manager gives no connection info. Otherwise the bean
     * carries the BSSID, the cleaned SSID and the RSSI, but no frequency or capabilities.
     */
    public WifiBean getConnectWifiInfo() {
        WifiBean wifiBean = null;
        boolean state = getWifiState();
        if (state) {
            WifiInfo winfo = wifiManager.getConnectionInfo();
            if (winfo != null) {
                wifiBean = new WifiBean();
                wifiBean.setBssid(winfo.getBSSID());
                wifiBean.setSsid(clearQuotesFromSSID(winfo.getSSID()));
                wifiBean.setLevel(winfo.getRssi());
                Logger.i(" getConnectWifiInfo wifiBean = " + wifiBean.toString());
            }
        }
        return wifiBean;
    }

    /**
     * 在扫描结果中查找目标 wifi 的频率
     *
     * @param targetWifi targetWifi
     * @return 目标 wifi 的频率，找不到返回 -1
     */
    public int getTargetWifiFrequency(WifiBean targetWifi) {
        int frequency = -1;
        // Reads the results of the last completed scan without starting a new one, so a stale or
        // empty list gives -1.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (CollectionUtils.isEmpty(scanResults)) {
            Logger.d("Mini scanResults is null or size is 0");
            return frequency;
        }

        for (ScanResult result : scanResults) {
            String ssid = result.SSID;
            // Scan SSIDs are compared as delivered and only the target's SSID is cleaned. The
            // first equal entry wins, so when several access points share a name, the frequency of
            // whichever one is listed first is returned.
            if (ssid.equals(clearQuotesFromSSID(targetWifi.getSsid()))) {
                Logger.d("WifiEngine target wifi frequency = " + result.frequency);
                return result.frequency;
            }
        }

        return frequency;
    }

    /**
     * 开始扫描wifi 列表
     */
    public List<WifiBean> startScanAllWifi() {
        Logger.i("startScanAllWifi is called ");
        // startScan only requests a scan; getScanResults returns the latest completed results,
        // which may predate this request.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        Logger.i("startScanAllWifi  size=" + scanResults.size());
        List<WifiBean> hotList = new ArrayList<>();
        for (ScanResult sr : scanResults) {
            // Entries with an empty SSID, such as hidden networks, are skipped.
            if (!TextUtils.isEmpty(sr.SSID)) {
                boolean isHaveWifi = false;
                // Linear search over the beans kept so far. The first scan result for an SSID is
                // kept, not the strongest, so its level and BSSID come from whichever access point
                // was listed first.
                for (WifiBean wifiBean : hotList) {
                    if (wifiBean.getSsid().equals(sr.SSID)) {
                        isHaveWifi = true;
                        break;
                    }
                }
                if (!isHaveWifi) {
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setBssid(sr.BSSID);
                    wifiBean.setLevel(sr.level);
                    wifiBean.setSsid(sr.SSID);
                    wifiBean.setFrequency(sr.frequency);
                    wifiBean.setCapabilities(sr.capabilities);
                    hotList.add(wifiBean);
                }
            }
        }
        return hotList;
    }

    /**
     * 开始扫描wifi 列表
     * 只展示2.4g wifi
     */
    public List<WifiBean> startScan24GWifi() {
        Logger.i("startScan24GWifi is called ");
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        Logger.i("startScan24GWifi  size=" + scanResults.size());
        List<WifiBean> hotList = new ArrayList<>();
        for (ScanResult sr : scanResults) {
            if (!TextUtils.isEmpty(sr.SSID)) {
                // Anything outside the 4900–5900 MHz range counts as 2.4G here: 2437 is kept, 5180
                // is skipped, and 5955 is also kept.
                boolean is5g = is5GHz(sr.frequency);
                if (is5g) {
                    Logger.d("这是一个5G wifi 不保存, wifi ssid = " + sr.SSID + ", frequency = " + sr
                            .frequency);
                    continue;
                }
                boolean isHaveWifi = false;
                for (WifiBean wifiBean : hotList) {
                    if (wifiBean.getSsid().equals(sr.SSID)) {
                        isHaveWifi = true;
                        break;
                    }
                }
                if (!isHaveWifi) {
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setBssid(sr.BSSID);
                    wifiBean.setLevel(sr.level);
                    wifiBean.setSsid(sr.SSID);
                    wifiBean.setFrequency(sr.frequency);
                    wifiBean.setCapabilities(sr.capabilities);
                    hotList.add(wifiBean);
                }
            }
        }
        return hotList;
    }

    /**
     * 开始扫描wifi 列表
     * 只展示5g wifi
     */
    public List<WifiBean> startScan5GWifi() {
        Logger.i("startScan5GWifi is called, 开始扫描5G wifi列表 ");
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        Logger.i("startScan5GWifi  size=" + scanResults.size());
        List<WifiBean> hotList = new ArrayList<>();
        for (ScanResult sr : scanResults) {
            if (!TextUtils.isEmpty(sr.SSID)) {
                boolean is5g = is5GHz(sr.frequency);
                // Keeps only frequencies inside is5GHz's open range, so 5180 is kept and 2437 is
                // skipped.
                if (!is5g) {
                    Logger.d("这是一个2.4G wifi 不保存, wifi ssid = " + sr.SSID + ", frequency = " + sr
                            .frequency);
                    continue;
                }
                boolean isHaveWifi = false;
                for (WifiBean wifiBean : hotList) {
                    if (wifiBean.getSsid().equals(sr.SSID)) {
                        isHaveWifi = true;
                        break;
                    }
                }
                if (!isHaveWifi) {
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setBssid(sr.BSSID);
                    wifiBean.setLevel(sr.level);
                    wifiBean.setSsid(sr.SSID);
                    wifiBean.setFrequency(sr.frequency);
                    wifiBean.setCapabilities(sr.capabilities);
                    hotList.add(wifiBean);
                }
            }
        }
        return hotList;
    }


    public void release() {
        Logger.d("release the WifiEngine.");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // release must not run twice on the same engine.
        BaseLibrary.getInstance().getContext().unregisterReceiver(receiver);
        // The listener and the WifiManager stay with the old object, so after getInstance creates
        // a new engine, listeners must register again.
        instance = null;
    }

    public boolean is5GHz(int frequency) {
        // Both bounds are exclusive: 4900 and 5900 themselves return false.
        return frequency > 4900 && frequency < 5900;
    }


    /**
     * Returns the first bean whose SSID equals the given one exactly, or null when none does; a
     * null ssid never matches.
     */
    public WifiBean isVisibleWifi(String ssid, List<WifiBean> wifiList) {
        for (WifiBean wifiBean : wifiList) {
            if (wifiBean.getSsid().equals(ssid)) {
                return wifiBean;
            }
        }
        return null;
    }

    /**
     * 加密类型
     */
    public interface Encryption {
        //无密码
        String SECURITY_NONE = "NONE";
        //wep
        String SECURITY_WEP = "WEP";
        //wpa wpa2
        String SECURITY_PSK = "PSK";
        //wpa-eap
        String SECURITY_EAP = "EAP";
    }

}
