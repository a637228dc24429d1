/*
 * Runnable that, when run, applies its stored title bar button to the stored activity through
 * setTitleBarButton; both are fixed at construction.
 */
package com.albera.xiaoyaRok.module.family;

import com.qualerix.mobile.webview.lib.bean.TitleBarButton;

final class IOTWebViewTitleTask implements Runnable {
    private IOTWebViewActivity activity;
    private TitleBarButton titleBarButton;

    IOTWebViewTitleTask(IOTWebViewActivity activity, TitleBarButton titleBarButton) {
        this.activity = activity;
        this.titleBarButton = titleBarButton;
    }

    @Override
    public void run() {
        activity.setTitleBarButton(titleBarButton);
    }
}
