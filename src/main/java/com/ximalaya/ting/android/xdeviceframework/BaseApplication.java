/*
 * Publishes the application in a static field during onCreate and tracks the front activity
 * through lifecycle callbacks. The activity is held through a WeakReference, so the static field
 * alone does not keep it alive. getTopActivity returns null before the first activity exists, once
 * the activity has been collected, and after the tracked one is destroyed.
 */
package com.ximalaya.ting.android.xdeviceframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Application base of the framework: keeps the application instance for static access and the
 * activity that is currently in front (for dialogs built without a context).
 */
public class BaseApplication extends Application {
    public static BaseApplication mAppInstance;
    private static WeakReference<Activity> sTopActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Both creation and resume update the reference, so returning to an older activity
            // makes it the top again.
            public void onActivityCreated(Activity a, Bundle b) { sTopActivity = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { sTopActivity = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                // Clears only when the destroyed activity is still the tracked one, so destroying
                // a background activity leaves the top in place.
                if (getTopActivity() == a) sTopActivity = null;
            }
        });
        initApp();
    }

    /** Hook for subclasses' own set-up, run at the end of onCreate. */
    public void initApp() {
    }

    public static Context getMyApplicationContext() {
        return mAppInstance;
    }

    public static Activity getTopActivity() {
        return sTopActivity == null ? null : sTopActivity.get();
    }
}
