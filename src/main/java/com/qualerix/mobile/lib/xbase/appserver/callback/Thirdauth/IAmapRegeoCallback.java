/*
 * Success passes the AddressBean; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

import com.qualerix.mobile.lib.xbase.account.bean.AddressBean;

/** Answer of a reverse geocode: the address of a location. */
public interface IAmapRegeoCallback {
    void onSucceed(AddressBean addressBean);

    void onFailed(String errorCode, String errorMsg);
}
