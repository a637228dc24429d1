package com.albera.xiaoyaRok.module.family;

import com.qualerix.mobile.webview.lib.bean.TitleBarButton;

/**
 * Runnable that forwards the stored title bar button to the activity when it runs.
 */
final class IOTWebViewTitleTask implements Runnable {
    private IOTWebViewActivity activity;
    private TitleBarButton titleBarButton;

    @Override
    public void run() {
        activity.setTitleBarButton(titleBarButton);
    }
}
