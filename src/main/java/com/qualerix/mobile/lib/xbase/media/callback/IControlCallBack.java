/*
 * Success passes a remote-channel RCBaseBean rather than media data; failure passes the error code
 * and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

/** Answer of a media control request (pause, resume, ...). */
public interface IControlCallBack {
    void onSucceed(RCBaseBean data);

    void onFailed(String errorCode, String errorMessage);
}
