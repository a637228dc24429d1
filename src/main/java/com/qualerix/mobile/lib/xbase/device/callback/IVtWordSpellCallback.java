/*
 * Success passes an ActiveWordBean for the checked word; failure passes the error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.ActiveWordBean;

/**
 * The pinyin of a checked wake word.
 */
public interface IVtWordSpellCallback {
    void onSucceed(ActiveWordBean activeWord);

    void onFailed(String errorCode, String errorMsg);
}
