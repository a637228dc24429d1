/*
 * Manages a device's wake-up words. checkActiveWord asks the app server whether a word is
 * acceptable and returns its pinyin. setVtWord and cancelVtWord send add, update or delete
 * commands straight to the device over the channel under the custom_config namespace, without
 * going through the app server. All three commands fill one JSON template with escaped values, so
 * they share the same message shape and differ only in the action and in which fields are filled.
 * Both channel methods need a logged-in user id before they publish anything.
 */
package com.qualerix.mobile.lib.xbase.device.custom;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.ActiveWordBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IVtWordCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IVtWordSpellCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

public class VtWordHelper {

    /**
     * Placeholders in order: action, word text, pinyin and previous word text; the array always
     * holds exactly one entry, and oldTxt is empty except for updates.
     */
    private static final String vtWordTemplate = "{ \"vt_words\": [{ \"action\": \"%1$s\", \"txt\": \"%2$s\", \"py\": \"%3$s\", \"oldTxt\": \"%4$s\"}] }";

    /**
     * Gson quotes and escapes the value and the outer quotes are removed, so a word containing a
     * double quote or backslash stays inside its JSON string; null is returned unchanged.
     */
    private static String jsonText(String value) {
        if (value == null) {
            return null;
        }
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Verify that the wake-up word conforms to the specification
     *
     * @param activeWord The word to check
     * @param callback   Verify callback
     */
    void checkActiveWord(@NonNull final String activeWord, @NonNull final IVtWordSpellCallback callback) {
        Logger.d("Start to check the word: " + activeWord);

        // GET request with the word as a query parameter; callbacks arrive on the UI thread.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/device/check_active_word")
                .param("activeWord", activeWord)
                .callbackOnUiThread()
                .build()
                .enqueue(ActiveWordBean.class, new HttpCallback<ActiveWordBean>() {
                    @Override
                    public void onSucceed(ActiveWordBean result) {
                        // A successful response still counts as a failure when the body is missing
                        // or has no pinyin; only a result with at least one pinyin entry reaches
                        // onSucceed. A missing body gives a fixed user-facing message and an empty
                        // pinyin list gives an empty message, both with code -1.
                        if (result == null) {
                            Logger.d("The result bean is empty.");
                            callback.onFailed("-1", "保存失败，请稍候重试");
                        } else if (CollectionUtils.isEmpty(result.getPy())) {
                            Logger.d("The result pinyin list is empty.");

                            callback.onFailed("-1", "");
                        } else {
                            callback.onSucceed(result);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // Request errors pass through with their own code and message.
                        Logger.d("The request is failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMessage);
                        callback.onFailed(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Set the wake-up word through the channel.
     * @param deviceId qualerixId
     * @param txt   wakeup word
     * @param oldTxt wake-up word before the change, empty when a new one is added
     * @param py pinyin of the wake-up word
     * @param callback callback
     */
    void setVtWord(@NonNull String deviceId, String txt, String oldTxt, String py, IVtWordCallback callback) {
        // Without a user id the callback fails with code -1 and nothing is sent.
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("The parameter is empty, so do nothing.");
            callback.onFailed("-1", "The parameter is empty, so do nothing.");
            return;
        }

        // Only a non-empty deviceId leads to a publish.
        if (!TextUtils.isEmpty(deviceId)) {
            Logger.d("Start to set the vtWords for RC.");

            ChannelPublishBean.Builder publishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .namespace("custom_config");

            // 如果 oldTxt 不为空，说明修改的是唤醒词的名称
            if (TextUtils.isEmpty(oldTxt)) {
                // With txt Hi, py hai and no oldTxt the action is add and oldTxt is written as an
                // empty string.
                publishBean.data(String.format(vtWordTemplate, "add", jsonText(txt), jsonText(py), ""));
            } else {
                // With oldTxt Hello the action becomes update and the previous text is escaped
                // into the oldTxt field, so the device can find the word being renamed.
                publishBean.data(String.format(vtWordTemplate, "update", jsonText(txt), jsonText(py), jsonText(oldTxt)));
            }

            // The channel result decides the outcome: success returns the new word text, and
            // failure gives code -1 with a fixed user-facing message.
            ChannelCenter.getInstance().publish(publishBean.build(), new IChannelPublishCallback() {
                @Override
                public void onSucceed() {
                    Logger.d("Send the vt words is succeed.");
                    callback.onSucceed(txt);
                }

                @Override
                public void onFailed() {
                    Logger.w("Send the vt words is failed.");
                    callback.onFailed("-1", "保存失败，请稍候重试");
                }
            });
        }
    }

    /**
     * To cancel the set wake word through the channel
     *
     * @param deviceId        qualerixId
     * @param txt             to be deleted wakeup word
     * @param py The wake-up word's pinyin to be deleted
     * @param callback        The callback after setting
     */
    void cancelVtWord(@NonNull String deviceId, @NonNull String txt, @NonNull String py, IChannelPublishCallback callback) {
        // The callback may be null; when it is given, an empty user id or device id calls its
        // onFailed, and nothing is sent.
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            Logger.e("The parameter is empty, so do nothing.");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        Logger.d("Start to cancel the vt word.");

        // The delete command carries the word and pinyin with an empty oldTxt, e.g. txt Hi and py
        // hai give action delete, txt Hi, py hai, oldTxt empty.
        ChannelPublishBean publishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .namespace("custom_config")
                .data(String.format(vtWordTemplate, "delete", jsonText(txt), jsonText(py), "")).build();

        // The caller's callback goes straight to publish, so it gets the channel's result
        // directly.
        ChannelCenter.getInstance().publish(publishBean, callback);

    }


}
