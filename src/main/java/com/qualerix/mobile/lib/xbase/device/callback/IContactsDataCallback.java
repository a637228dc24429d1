/*
 * Success passes the answer as a Gson JsonObject; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.google.gson.JsonObject;

/**
 * Result of uploading contacts.
 */
public interface IContactsDataCallback {
    void onSucceed(JsonObject data);

    void onFailed(String errorCode, String errorMsg);
}
