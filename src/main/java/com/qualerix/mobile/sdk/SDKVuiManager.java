/*
 * Gives SDK callers the voice-interface features of RKHomeManager: the card list, sending ASR or
 * TTS text to a device, managing ASR corrections and publishing channel messages. Each method
 * delegates to RKHomeManager and records an SDKUTCenter event. The send methods first reject an
 * empty device id, in which case nothing is sent or recorded. The class keeps no state.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.home.lib.RKHomeManager;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorListCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorManageCallback;
import com.qualerix.mobile.home.lib.callback.IGetCardsCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;

/**
 * VUI 语音卡片相关辅助类
 */

public class SDKVuiManager {

    SDKVuiManager() {
    }

    /**
     * 获取卡片列表.
     *
     * @param page     页码
     * @param pageSize 每页数量
     */
    public void getCardList(int page, int pageSize, @NonNull IGetCardsCallback callback) {
        // The tracking event is recorded right after the request is issued, whatever the request
        // later reports to its callback.
        RKHomeManager.getInstance().getCardListFromServer(page, pageSize, callback);

        SDKUTCenter.vuiCardList();
    }

    /**
     * 使用 TTS 的方式发送文本, 即加上前缀 'tts'后的文本.
     *
     * @param deviceId 设备ID
     * @param ttsText  文本
     */
    public void sendTts(@NonNull String deviceId, @NonNull String ttsText, IChannelPublishCallback callback) {
        String tempText = ttsText;
        // The "tts" prefix is added only when isStartsWithTts returns false, and lowerTts is
        // applied to the text in both cases; for example, "hello" becomes "ttshello" before
        // lowerTts runs.
        if (!StringUtils.isStartsWithTts(ttsText)) {
            tempText = "tts" + ttsText;
        }
        tempText = StringUtils.lowerTts(tempText);
        // With an empty device id, the only effect is onFailed on a non-null callback; nothing is
        // sent or tracked.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("The device id is empty.");
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            SDKUTCenter.vuiTTS(deviceId, tempText);
            // TTS text goes through the same sendAsr path as plain ASR text and differs only in
            // its prefix.
            RKHomeManager.getInstance().sendAsr(deviceId, tempText, callback);
        }
    }

    /**
     * 发送语音识别文本.
     *
     * @param deviceId 设备ID
     * @param text     语音识别文本
     */
    public void sendAsr(@NonNull String deviceId, @NonNull String text, IChannelPublishCallback callback) {
        // Same empty device id rule as sendTts, but the text is passed on unchanged.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("The device id is empty.");
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            SDKUTCenter.vuiASR(deviceId, text);
            RKHomeManager.getInstance().sendAsr(deviceId, text, callback);
        }
    }

    /**
     * 修正当前的语音的语义.
     *
     * @param deviceId 设备唯一标识
     * @param correct  修正的语句
     */
    public void asrCorrectCreate(@NonNull String deviceId, @NonNull String correct, final IGetAsrErrorCallback callback) {
        // Creates the correction first and then records the device id and corrected text.
        RKHomeManager.getInstance().createAsrError(deviceId, correct, callback);

        SDKUTCenter.asrCorrectCreate(deviceId, correct);

    }

    /**
     * 查询当前列表时是否已经进行了语音修正.
     *
     * @param deviceId 产生的设备
     */
    public void asrCorrectFind(@NonNull String deviceId, final IGetAsrErrorCallback callback) {
        // Looks up corrections by device id alone, then records the lookup.
        RKHomeManager.getInstance().findAsrError(deviceId, callback);

        SDKUTCenter.asrCorrectFind(deviceId);
    }

    /**
     * 更新该语音的修正语义
     *
     * @param id        语音修正的 ID
     * @param deviceId  设备标识
     * @param correcton 语句
     */
    public void asrCorrectUpdate(long id, @NonNull String deviceId, @NonNull String correcton, final IGetAsrErrorManageCallback callback) {
        // The numeric id selects the correction to update; the same id, device and text are
        // recorded afterwards.
        RKHomeManager.getInstance().updateAsrError(id, deviceId, correcton, callback);

        SDKUTCenter.asrCorrectUpdate(id, deviceId, correcton);
    }

    /**
     * 删除该语音修正.
     *
     * @param id 语音修正ID
     */
    public void asrCorrectDelete(long id, final IGetAsrErrorManageCallback callback) {
        // Deletion needs only the correction id.
        RKHomeManager.getInstance().deleteAsrError(id, callback);

        SDKUTCenter.asrCorrectDelete(id);
    }

    /**
     * 获取修正的语音返回值
     */
    public void asrCorrectHistory(int pageIndex, int pageSize, final IGetAsrErrorListCallback callback) {
        // Page index and size are passed through unchanged, and the same values are recorded.
        RKHomeManager.getInstance().getAsrErrorList(pageIndex, pageSize, callback);

        SDKUTCenter.asrCorrectHistory(pageIndex, pageSize);
    }

    public void sendMessage(@NonNull String topic, @NonNull String text, @NonNull String deviceId, final IChannelPublishCallback callback){
        // The parameter order is reordered here: RKHomeManager.sendMessage takes the device id
        // first, then topic and text.
        RKHomeManager.getInstance().sendMessage(deviceId, topic, text, callback);

        SDKUTCenter.sendMessage(deviceId, topic, text);
    }
}
