/*
 * Handles JPush broadcasts, and for the notification-opened action only, launches an activity in a
 * new task. It opens the main screen when FbPushManager reports the push as handled. Otherwise it
 * opens the splash screen with an extra "push" marker. In both cases the notification's extra
 * string is forwarded under "extras" when it is non-empty.
 */
package com.albera.xiaoyaRok.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.albera.xiaoyaRok.activity.SplashActivity
import com.albera.xiaoyaRok.activity.XYMainActivity
import com.albera.xiaoyaRok.manager.FbPushManager

class FbJPushMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        val extras = bundle.getString("cn.jpush.android.EXTRA")
        val notifId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")

        when (intent.action) {
            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                val detailIntent: Intent
                // A true result sends the user straight to the main activity; otherwise the splash
                // path runs and also carries the "push" extra.
                if (FbPushManager.getPushHandled()) {
                    Log.d("jpush", "receiver go to main")
                    detailIntent = Intent(context, XYMainActivity::class.java)
                    // NEW_TASK is needed because the start comes from a receiver's Context, which
                    // is not an Activity.
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (!extras.isNullOrEmpty()) {
                        detailIntent.putExtra("extras", extras)
                    }
                    context.startActivity(detailIntent)
                } else {
                    Log.d("jpush", "receiver go to splash")
                    detailIntent = Intent(context, SplashActivity::class.java)
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    detailIntent.putExtra("push", "push")
                    if (!extras.isNullOrEmpty()) {
                        detailIntent.putExtra("extras", extras)
                    }
                    context.startActivity(detailIntent)
                }
            }
        }
    }

}
