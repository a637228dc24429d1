/*
 * Runs one location lookup at a time through LocationUtil and announces the outcome as a
 * BROADCAST_ACTION_LOCATION broadcast limited to this app's package. updateLocation starts a
 * lookup only when none is running; each attempt arms a background timer of
 * RELOCATION_TIME_INTERVAL seconds, and either the listener or the timer then decides to retry,
 * succeed or fail. Outcomes reach drainCallbacks directly from the timer's completion or through
 * mHandler on the main looper, and drainCallbacks clears the running flag so the next
 * updateLocation can start. retry counts attempts across both paths and is reset on each final
 * outcome.
 */
package com.qualerix.mobile.webview.lib.broadlink;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.util.LocationUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManager implements Handler.Callback {
    private static volatile LocationManager mInstance;
    /**
     * True from updateLocation until drainCallbacks; it blocks overlapping lookups and lets a late
     * timer tell whether the lookup is still open.
     */
    private AtomicBoolean mIsUpdating = new AtomicBoolean(false);
    private static Context mContext;
    private AsyncTask<Void, Void, Void> mTimerKiller;
    private LocationUtil mAMapLocationManager;
    /**
     * Seconds per attempt; with the retry limit of 2, a lookup with no usable fix fails after
     * about 6 seconds.
     */
    private static int RELOCATION_TIME_INTERVAL = 3; //timeout
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);
    private int retry = 0;

    private LocationManager() {

    }

    /**
     * The first caller's application context is kept for the life of the process and contexts
     * passed later are ignored; creation is locked on LocationUtil.class.
     */
    public static LocationManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocationUtil.class) {
                if (null == mInstance) {
                    mInstance = new LocationManager();
                    mContext = context.getApplicationContext();
                }
            }
        }
        return mInstance;
    }

    public synchronized void updateLocation() {
        if (mIsUpdating.compareAndSet(false, true)) {
            startLocation();
        }
    }

    private void startLocation() {
        setTimerKiller(RELOCATION_TIME_INTERVAL);
        try {
            if (mAMapLocationManager== null) {
                mAMapLocationManager= LocationUtil.getInstance(mContext);
            }
            // retry is raised before the request so the timer and the listener see how many
            // attempts have been made: 1 on the first, 2 on the second.
            retry++;
            mAMapLocationManager.requestLocationData(mLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only drops the LocationUtil reference, so the next startLocation fetches it again through
     * LocationUtil.getInstance.
     */
    public void stopLocate() {
        if(mAMapLocationManager != null){
            mAMapLocationManager = null;
        }
    }

    private void setTimerKiller(final int timeoutSeconds) {
        cancelTimerKiller();

        mTimerKiller = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Sleeping in one-second steps lets cancel(true) end the wait early; a cancelled
                // task runs the empty onCancelled instead of onPostExecute, so onTimeout is not
                // reached.
                for (int i = 0; i < timeoutSeconds && !isCancelled(); i++) {
                    SystemClock.sleep(1000);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onTimeout(result);
            }

            @Override
            protected void onCancelled() {

            }

            protected void onTimeout(Void result) {
                if (isCancelled()) return;
                // The timer ran out with the lookup still open: after the first attempt retry is 1
                // and a second attempt starts, after the second it is 2, so the lookup fails with
                // result code 1 and no location.
                if (mIsUpdating.get()) {
                    Logger.d("LocationManager >> time out!");
                    stopLocate();
                    if (retry < 2) {
                        startLocation();
                    } else {
                        retry = 0;
                        drainCallbacks(1, null);
                    }
                }
            }

        };
        Logger.d("LocationManager TimeKiller >> start!");
        mTimerKiller.execute(null, null);
    }

    public synchronized void cancelTimerKiller() {
        if (mTimerKiller != null) {
            mTimerKiller.cancel(true);
            Logger.d("LocationManager TimeKiller >> canceled!");
        }
    }

    /**
     * Returns true when no timer was ever set, so the listener ignores fixes that arrive with no
     * armed timer, including after BroadLinkHelper has cancelled it.
     */
    private synchronized boolean isTimerKillerCanceled() {
        if (mTimerKiller != null) {
            Logger.d("LocationManager TimeKiller >> canceled="+ mTimerKiller.isCancelled());
            return mTimerKiller.isCancelled();
        }
        return true;
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopLocate();
            if (!isTimerKillerCanceled()) {
                Logger.d("LocationManager onLocationChanged status:" + (location == null ? "-1" : location.toString()));
                // Coordinates within 0.05 of zero in either axis are treated as invalid and retried
                // like a missing location.
                if (location == null || Math.abs(location.getLatitude()) <= 0.05 || Math.abs(location.getLongitude()) <= 0.05) {
                    // Same rule as the timer: a missing or near-zero fix on the first attempt
                    // retries, while on the second it fails through mHandler with arg1 1 and no
                    // location.
                    if(retry < 2){
                        startLocation();
                    }
                    else {
                        retry = 0;
                        mHandler.sendMessage(mHandler.obtainMessage(1, 1, 0));
                    }
                } else {
                    //cancel time killer
                    cancelTimerKiller();
                    retry =0;
                    Logger.d("LocationManager location: "+ location.getLongitude() + "," +location.getLatitude());
                    // A valid fix goes to the main looper with arg1 0 and the Location as obj,
                    // which drainCallbacks turns into result true plus the location extra.
                    Message message = mHandler.obtainMessage();
                    message.arg1 = 0;
                    message.obj = location;
                    mHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int arg1, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onProviderDisabled(String arg0) {

        }
    };

    private synchronized void disableLocation() {
        mIsUpdating.set(false);
    }

    @Override
    public boolean handleMessage(Message message) {
        // stopLocate after the broadcast drops the LocationUtil reference once more, whichever
        // path produced the message.
        drainCallbacks(message.arg1, message.obj);
        stopLocate();
        return true;
    }

    // resultCode 1 means failure, anything else success
    private void drainCallbacks(int resultCode, Object location) {
        // Clearing the flag first means a new updateLocation is accepted as soon as this result
        // has been sent.
        disableLocation();
        Intent intent = new Intent("BROADCAST_ACTION_LOCATION");
        intent.setPackage(mContext.getPackageName());
        // result is true for any code other than 1, and the location extra is added only when a
        // Location object was passed.
        intent.putExtra("result", resultCode != 1);
        if (location != null && location instanceof Location) {
            intent.putExtra("location", (Location) location);
        }
        mContext.sendBroadcast(intent);
    }

}
