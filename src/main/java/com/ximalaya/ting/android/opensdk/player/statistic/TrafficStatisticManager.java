/*
 * Measures the app's own network traffic per session and reports it in batches.
 * startTrafficStatistic and endTrafficStatistic bracket a session by reading the per-uid byte
 * counters of TrafficStats, and each session with traffic in both directions is queued in a list.
 * A Timer started by init sends that list through the routed IXdcsPost service once every period.
 * release closes the open session, sends once more and drops the singleton. The synchronized
 * methods share the list and the current session with the timer thread.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.opensdk.player.receive.NetWorkChangeReceiver;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.routeservice.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficStatisticManager {
    private static final String TAG = "TrafficStatisticManager";
    private volatile boolean hasInit = false;

    private Context mContext;
    private NetWorkChangeReceiver netWorkChangeReceiver;
    private int uid = 0;

    private TrafficStatisticData trafficStatisticData;
    private List<TrafficStatisticData> trafficStatisticDataList = new ArrayList<>();

    /**
     * 30,000 ms (30 s) in debug builds and 1,800,000 ms (30 min) otherwise.
     */
    private static final int PERIOD = ConstantsOpenSdk.isDebug ? 30 * 1000 : 30 * 60 * 1000;

    private Timer timer;
    private static volatile TrafficStatisticManager instance = null;
    /**
     * Makes the timer skip its first, immediate run; being static, it is not tied to one instance.
     */
    private static boolean isFirst = true;
    /**
     * True between a start and its end, so a second start cannot overwrite the open session and an
     * end without a start does nothing.
     */
    private static volatile boolean startState = false;

    /**
     * Double-checked locking; instance is volatile so other threads see a fully built object.
     */
    public static TrafficStatisticManager getInstance() {
        if (instance == null) {
            synchronized (TrafficStatisticManager.class) {
                if (instance == null) {
                    instance = new TrafficStatisticManager();
                }
            }
        }
        return instance;
    }

    private TrafficStatisticManager() {
    }

    public synchronized void init(Context context) {
        if (context != null) {
            // The application context is stored even on a repeated call; only the setup below is
            // guarded by hasInit.
            mContext = context.getApplicationContext();
        } else {
            return;
        }

        if (hasInit) {
            return;
        }

        uid = getApplicationUid(context);

        // A uid of 0 means the lookup failed, so no timer or receiver is set up and hasInit stays
        // false, which makes start and end return early.
        if (uid != 0) {

            //每30分钟发送一次流量统计数据
            timer = new Timer();
            Logger.i(TAG,"init time " + System.currentTimeMillis());
            // With delay 0 the first run fires at once and is skipped through isFirst, so the
            // first send comes one PERIOD later, e.g. 30 minutes after init in a release build.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Logger.i(TAG,"time period " + System.currentTimeMillis());
                    if (!isFirst){
                        //第一次先跳过
                        sendTrafficStatistic();
                    }
                    isFirst = false;
                }
            },0, PERIOD);
            Logger.i(TAG,"init after");

            hasInit = true;
            registerReceiver(mContext);
        }
    }

    /**
     * Not synchronized itself; it ends the open session before sending so that session is
     * included, then clears instance so the next getInstance builds a fresh manager.
     */
    public void release() {
        if (mContext != null) {
            if (hasInit) {
                unregisterReceiver(mContext);
                if (timer != null) {
                    // purge and cancel stop all further runs of the task.
                    timer.purge();
                    timer.cancel();
                    timer = null;
                }
            }
            endTrafficStatistic();

            sendTrafficStatistic();

            instance = null;
            startState = false;
            NetWorkChangeReceiver.isMobileType = false;
        }
    }

    public synchronized void startTrafficStatistic() {
        //Record the start time and byte counters of this app's traffic
        if (!hasInit||startState) {
            return;
        }

        trafficStatisticData = new TrafficStatisticData();
            trafficStatisticData.startTime = System.currentTimeMillis();

            // These counters are running totals for the whole uid, so only the difference taken at
            // end is meaningful.
            trafficStatisticData.startMobileRxBytes = TrafficStats.getUidRxBytes(uid);//（bytes）
            trafficStatisticData.startMobileTxBytes = TrafficStats.getUidTxBytes(uid);//（bytes）
            startState = true;
    }

    public synchronized void endTrafficStatistic() {

        if (!hasInit || trafficStatisticData==null||!startState) {
            return;
        }

        trafficStatisticData.endTime = System.currentTimeMillis();
            //Record the end time and byte counters of this app's traffic
            trafficStatisticData.endMobileRxBytes = TrafficStats.getUidRxBytes(uid);//（bytes）
            trafficStatisticData.endMobileTxBytes = TrafficStats.getUidTxBytes(uid);//（bytes）

            // Example: 1,000 bytes received at start and 5,000 at end gives 4,000.
            trafficStatisticData.totalMobileRxBytes = trafficStatisticData.endMobileRxBytes - trafficStatisticData.startMobileRxBytes;
            trafficStatisticData.totalMobileTxBytes = trafficStatisticData.endMobileTxBytes - trafficStatisticData.startMobileTxBytes;

            // A session is kept only if both deltas are positive; one with nothing sent or nothing
            // received is dropped.
            if (trafficStatisticData.totalMobileRxBytes > 0 && trafficStatisticData.totalMobileTxBytes > 0) {
                trafficStatisticDataList.add(trafficStatisticData);
                Logger.i(TAG,"rxbytes = " + trafficStatisticData.totalMobileRxBytes + " txbytes = " + trafficStatisticData.totalMobileTxBytes);
            }

        // Reset even when the session was dropped, so a new start is allowed.
        startState = false;
    }

    /**
     * Called from the timer thread and from release; the summed total is only logged.
     */
    private synchronized void sendTrafficStatistic() {
        if (trafficStatisticDataList.size() > 0) {
            long totalMobileBytes = 0;
            for (TrafficStatisticData trafficStatisticData : trafficStatisticDataList) {
                totalMobileBytes = totalMobileBytes + trafficStatisticData.totalMobileRxBytes
                        + trafficStatisticData.totalMobileTxBytes;
            }
            Logger.i(TAG,"totalMobileBytes = " + totalMobileBytes);
            // A copy is handed over so the list can be cleared right after; the sessions leave the
            // list whether or not a service exists to post them.
            postDataToXdcs(new ArrayList<>(trafficStatisticDataList));
            trafficStatisticDataList.clear();
        }
    }

    private void postDataToXdcs(List<TrafficStatisticData> trafficDataList) {
        if (trafficDataList == null || trafficDataList.size() == 0) {
            return;
        }
        List<XdcsEvent> events = new ArrayList<>();
        for (TrafficStatisticData statisticData : trafficDataList) {
            XdcsEvent xdcsEvent = new XdcsEvent();
            Map<String, String> propMap = new HashMap<>();
            propMap.put("start_time", "" + statisticData.startTime);
            propMap.put("end_time", "" + statisticData.endTime);
            // Sum of sent and received bytes of one session; the ts set below is the send time,
            // not the session time.
            propMap.put("traffic_cost", "" + (statisticData.totalMobileTxBytes + statisticData.totalMobileRxBytes));
            xdcsEvent.props = propMap;
            xdcsEvent.setType("TRAFFIC");
            xdcsEvent.setTs(System.currentTimeMillis());
            events.add(xdcsEvent);
        }
        // If no IXdcsPost is registered, the events are not posted.
        IXdcsPost xdcsService = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsService != null) {
            xdcsService.postTraffic(XdcsRecord.createXdcsRecord(events));
        }
    }


    private void registerReceiver(Context context) {
        Log.i(TAG, "registerReceiver");
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter intentSFilter = new IntentFilter();

        intentSFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentSFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentSFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // registerReceiver returns the current sticky broadcast matching the filter, or null; here
        // it is only logged.
        Intent intent = context.registerReceiver(netWorkChangeReceiver, intentSFilter);

        Log.i(TAG, "intent: " + intent);
    }

    private void unregisterReceiver(Context context) {
        Log.i(TAG, "unregisterReceiver 0");
        if (netWorkChangeReceiver != null) {
            // Unregistering a receiver that is not registered throws, so errors are caught and the
            // field is cleared either way.
            try {
                Log.i(TAG, "unregisterReceiver 1");
                context.unregisterReceiver(netWorkChangeReceiver);
                Log.i(TAG, "unregisterReceiver 2");
            } catch (Throwable throwable) {
                Log.i(TAG, "unregisterReceiver 3 " + throwable);
                throwable.printStackTrace();
            }
            netWorkChangeReceiver = null;
        }
    }

    /**
     * Returns 0 if the lookup throws, which init treats as failure.
     */
    private int getApplicationUid(Context context) {
        int uid = 0;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            uid = appInfo.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }
}
