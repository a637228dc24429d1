/*
 * Success passes the apps as InternalAppBean items; failure passes the error code and message
 * strings.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;

import java.util.List;

/** The list of more media apps. */
public interface IGetMoreMediaCallBack {
    void onSucceed(List<InternalAppBean> list);

    void onFailed(String errorCode, String errorMessage);
}
