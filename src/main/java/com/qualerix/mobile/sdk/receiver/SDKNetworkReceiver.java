/*
 * Listens for system broadcasts and, on a connectivity change with the network up, asks
 * ChannelCenter to start its remote channel service.
 */
package com.qualerix.mobile.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.NetworkUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;

public class SDKNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged and ignored.
        if (intent == null) {
            Logger.w("The intent is empty.");
            return;
        }
        String action = intent.getAction();
        Logger.d("The receiver Action: " + action);
        // Both checks are needed: other actions are only logged, and a connectivity change that
        // leaves the network down starts nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtils.isConnect()) {
            Logger.d("The network is connect, " + "so connect the Remote Channel.");
            ChannelCenter.getInstance().startService();
        }
    }
}
