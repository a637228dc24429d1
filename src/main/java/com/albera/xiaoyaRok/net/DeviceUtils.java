/*
 * Returns the platform's ANDROID_ID string, read through the application context that
 * BaseApplication holds, so no caller needs to pass a context.
 */
package com.albera.xiaoyaRok.net;

import android.provider.Settings;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

/**
 * Identity of this phone for the audio-content service.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getMyApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
