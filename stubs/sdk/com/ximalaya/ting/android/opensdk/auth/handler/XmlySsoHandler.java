// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

import java.util.UUID;

/**
 * Sign-in stand-in: instead of the SDK's sign-in page it grants at once, handing the listener a
 * new access token (valid 7200 s) for the user id of system property xmly.auth.uid (default 100001).
 */
public class XmlySsoHandler {
    public XmlySsoHandler(Activity activity, XmlyAuthInfo authInfo) {
    }

    public void authorize(final IXmlyAuthListener listener) {
        final Bundle bundle = new Bundle();
        bundle.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        bundle.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        bundle.putString("expires_in", "7200");
        bundle.putString("uid", System.getProperty("xmly.auth.uid", "100001"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(bundle);
            }
        });
    }

    /** The SDK's sign-in page answers through the activity result; the stand-in has already answered. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
