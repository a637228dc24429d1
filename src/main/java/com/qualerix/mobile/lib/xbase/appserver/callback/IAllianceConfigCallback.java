/*
 * Success hands over the app config info; failure gives an error code and message instead.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.AppConfigInfo;

/** Answer of the app-config request for an app key. */
public interface IAllianceConfigCallback {
    void onAllianceConfigSucceed(AppConfigInfo appConfig);

    void onAllianceConfigFailed(String errorCode, String errorMsg);
}
