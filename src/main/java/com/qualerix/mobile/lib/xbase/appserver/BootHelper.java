/*
 * Wraps the account center's token refresh so that a successful refresh also starts an update of
 * the cached device list. The single instance is created lazily with double-checked locking.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

public class BootHelper {
    private static volatile BootHelper mInstance;

    private BootHelper(){

    }

    static BootHelper getInstance() {
        if(mInstance == null) {
            synchronized (BootHelper.class) {
                if(mInstance == null) {
                    mInstance = new BootHelper();
                }
            }
        }
        return mInstance;
    }

    public void refreshTokenIfNeed(@NonNull final IRefreshTokenCallback callback) {
        RKAccountCenter.getInstance().refreshTokenIfNeed(new IRefreshTokenCallback() {
            @Override
            public void onRefreshTokenSucceed() {
                // The caller is notified first, and then the device list update starts. On
                // failure, the error code and message are passed through and the device list is
                // left unchanged.
                callback.onRefreshTokenSucceed();
                RKDeviceCenter.getInstance().updateCacheDeviceList();
            }

            @Override
            public void onRefreshTokenFailed(String errorCode, String msg) {
                callback.onRefreshTokenFailed(errorCode,msg);
            }
        });

    }
}
