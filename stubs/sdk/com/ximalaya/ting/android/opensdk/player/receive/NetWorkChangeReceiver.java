// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.player.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tracks whether the phone is on mobile data. */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static boolean isMobileType = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        isMobileType = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
