/*
 * Success passes the contacts as a list of ContactBean; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.settings.ContactBean;
import java.util.List;

/**
 * The cloud phone's contacts.
 */
public interface IGetContactsDataCallback {
    void onSucceed(List<ContactBean> contacts);

    void onFailed(String errorCode, String errorMsg);
}
