/*
 * One lazily created Handler bound to the main looper, so any thread can post work to the UI
 * thread through getInstance.
 */
package com.albera.xiaoyaRok.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread, shared by the app.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * The method is synchronized so two first callers can't create two instances.
     */
    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
