/*
 * Success hands over the user page bean; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.UserPageBean;

/** Answer of the user-page (contact us) request for an app key. */
public interface IAllianceConnectUsCallback {
    void onAllianceConnectUsSucceed(UserPageBean userPage);

    void onAllianceConnectUsFailed(String errorCode, String errorMsg);
}
