/*
 * Success passes the list of ContactSuggest entries; failure gives an error code and message
 * instead.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.settings.ContactSuggest;
import java.util.List;

/**
 * Suggested contact words.
 */
public interface IGetContactSuggestCallback {
    void onSucceed(List<ContactSuggest> suggests);

    void onFailed(String errorCode, String errorMsg);
}
