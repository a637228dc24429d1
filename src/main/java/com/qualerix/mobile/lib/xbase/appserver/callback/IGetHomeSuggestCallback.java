/*
 * Success passes the list of suggestion categories; failure gives an error code and message
 * instead.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.home.SuggestSpeakCategories;

import java.util.List;

/** Answer of the home suggestions request. */
public interface IGetHomeSuggestCallback {
    void onGetHomeSuggestSucceed(List<SuggestSpeakCategories> data);

    void onGetHomeSuggestFailed(String errorCode, String errorMsg);
}
