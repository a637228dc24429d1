/*
 * Singleton facade for the home features. It fetches pages of card messages from the app service
 * and replaces the locally stored cards with the first page. It publishes ASR text or arbitrary
 * topic messages to a device through ChannelCenter and queries a cloud endpoint for an app's
 * account bind status. ASR error-rule calls are passed on to AsrErrorRequests. HTTP results come
 * back on the UI thread. The instance holds no other state, so calls do not depend on each other's
 * order.
 */
package com.qualerix.mobile.home.lib;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.home.lib.callback.IGetAccountBindStatusCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorListCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorManageCallback;
import com.qualerix.mobile.home.lib.callback.IGetCardsCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.CardMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.home.AccountBindStatusData;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RKHomeManager {

    /**
     * Allowed page-size range for card requests; any size outside 1..50 is replaced by
     * DEFAULT_PAGE_SIZE rather than clamped to the nearest bound.
     */
    public static final int MAX_PAGE_SIZE = 50;
    public static final int MIN_PAGE_SIZE = 1;
    public static final int DEFAULT_PAGE_SIZE = 25;

    /**
     * volatile is required for the double-checked locking in getInstance, so a thread that skips
     * the lock never sees a partly constructed instance.
     */
    private volatile static RKHomeManager mInstance;

    private RKHomeManager() {
    }

    /**
     * The unlocked null check keeps later calls cheap; the second check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static RKHomeManager getInstance() {
        if (null == mInstance) {
            synchronized (RKHomeManager.class) {
                if (null == mInstance) {
                    mInstance = new RKHomeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取远端卡片消息
     */
    public void getCardListFromServer(int index, @NonNull IGetCardsCallback callback) {
        // Uses the default page size of 25.
        getCardListFromServer(index, DEFAULT_PAGE_SIZE, callback);
    }

    /**
     * index is sent as maxDbId, and index 0 also makes the result replace the stored cards. The
     * callback is annotated non-null and is called without a null check.
     */
    public void getCardListFromServer(int index, @NonNull int pageSize, @NonNull IGetCardsCallback callback) {
        Logger.d("Start to get the cardList from Server");
        // Out-of-range sizes fall back instead of failing; for example 0 or 80 becomes 25, while 1
        // and 50 are kept.
        if (pageSize < MIN_PAGE_SIZE || pageSize > MAX_PAGE_SIZE) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        // The query is packed into a single "msg" parameter. The recipient is the current user id,
        // which is not checked for emptiness here.
        String msg = KVMapParamsUtils.buildKvMap()
                .addStringParams("to", RKAccountCenter.getInstance().getUserId())
                .addIntParams("pageSize", pageSize)
                .addStringParams("msgTopic", "card")
                .addIntParams("maxDbId", index)
                .build();

        // pageSize is reassigned above, so it is not effectively final; this copy lets the
        // anonymous callback read it.
        final int finalPageSize = pageSize;
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2/rc/card")
                .param("msg", msg)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object response) {
                        String data = (String) response;
                        boolean hasMore = false;
                        Logger.i("get remote card list success data = " + data);
                        // An empty body, an unparsable body or a missing or empty "obj" field each
                        // end in onGetCardsFailed with code "-1". The list callback is then never
                        // called.
                        if (TextUtils.isEmpty(data)) {
                            Logger.i("get remote card list failed: response is null");
                            callback.onGetCardsFailed("-1", "GETCARDLIST_RESPONSE_NULL");
                        } else {
                            final JSONObject jsonObject = JSONHelper.getJSONObject(data);
                            if (jsonObject == null) {
                                Logger.i("get remote card list failed: result is null or not a jsonObject String");
                                callback.onGetCardsFailed("-1", "jsonObject is null");
                            } else {
                                if (TextUtils.isEmpty(jsonObject.optString("obj"))) {
                                    Logger.i("get remote card list failed: result json String do not contain obj property");
                                    callback.onGetCardsFailed("-1", "jsonObject is null");
                                } else {
                                    final List<CardMsgBean> list = JSONHelper.fromJsonListWithDate(jsonObject.optString("obj"), CardMsgBean.class);
                                    // hasMore means the page came back full. With pageSize 25, 25
                                    // items give true and 24 give false. A full last page
                                    // therefore still reports true, and the next request returns
                                    // an empty page.
                                    if (CollectionUtils.isNotEmpty(list) && list.size() >= finalPageSize) {
                                        hasMore = true;
                                    }
                                    if (CollectionUtils.isNotEmpty(list)) {
                                        // The list is reversed in place, so both the callback and
                                        // the stored cache see the reversed order.
                                        Collections.reverse(list);
                                    }
                                    final boolean finalHasMore = hasMore;
                                    ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // list may be null or empty here; it is passed through
                                            // unchanged with hasMore false.
                                            callback.onGetCardsSucceed(list, finalHasMore);
                                        }
                                    });
                                    // Only the first page refreshes the local cache; later pages
                                    // are delivered but not stored.
                                    if (index == 0) {
                                        saveCardList(list);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("The remote card list failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                        callback.onGetCardsFailed(errorCode, errorMsg);
                    }
                });

    }

    /**
     * 发送ASR
     * @param currentDeviceId 当前选中的远端设备id
     * @param callback 发送结果回调
     */
    public void sendAsr(String currentDeviceId, String asrText, IChannelPublishCallback callback) {
        // Empty text or device id just logs and returns without calling the callback, unlike
        // sendMessage, which reports onFailed.
        if (TextUtils.isEmpty(asrText)) {
            Logger.e("sendASR text is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(currentDeviceId)) {
            Logger.e("sendASR currentDeviceId is empty");
            return;
        }
        // ASR text is published on the fixed topic "asr" to the chosen device.
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(currentDeviceId)
                .topic("asr")
                .text(asrText)
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, callback);
    }

    /**
     * An empty or null list returns before the delete, so a fetch that yields nothing keeps the
     * previously stored cards.
     */
    private void saveCardList(List<CardMsgBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Every stored card is removed before the loop, so the store ends up holding exactly the
        // valid entries of this page.
        RKStorageCenter.getInstance().deleteALlCard();
        for (CardMsgBean cardMsg : list) {
            // Null entries and cards with empty text are skipped, so the stored count can be lower
            // than the list size.
            if (cardMsg == null) {
                Logger.w("save card msg to db but entity is null ");
                continue;
            }
            if (TextUtils.isEmpty(cardMsg.getMsgTxt())) {
                Logger.w("save card msg to db but card msg txt is null ");
                continue;
            }
            // The card's timestamp is stored as its getTime() value, or null when the card has no
            // timestamp.
            RKStorageCenter.getInstance().saveCard(cardMsg.getMsgTxt(), cardMsg.getMsgStamp() == null ? null : cardMsg.getMsgStamp().getTime());
        }
    }

    /**
     * This and the next four methods delegate to AsrErrorRequests; validation, request building
     * and callbacks all happen there.
     */
    public void createAsrError(String originText, String targetText, final IGetAsrErrorCallback callback) {
        AsrErrorRequests.createAsrError(originText, targetText, callback);
    }

    public void findAsrError(String originText, final IGetAsrErrorCallback callback) {
        AsrErrorRequests.findAsrError(originText, callback);
    }

    public void getAsrErrorList(int page, int size, final IGetAsrErrorListCallback callback) {
        AsrErrorRequests.getAsrErrorList(page, size, callback);
    }

    public void updateAsrError(long ruleId, String originText, String targetText, final IGetAsrErrorManageCallback callback) {
        AsrErrorRequests.updateAsrError(ruleId, originText, targetText, callback);
    }

    public void deleteAsrError(long ruleId, final IGetAsrErrorManageCallback callback) {
        AsrErrorRequests.deleteAsrError(ruleId, callback);
    }

    /**
     * 远程主动发送消息到任意终端
     */
    public void sendMessage(@NonNull String destinationDeviceId, @NonNull String msgTopic, @NonNull String msgContent, IChannelPublishCallback callback) {
        // A missing device id or topic is reported through onFailed when a callback was given; the
        // @NonNull annotations are not enforced at run time, so null is handled here too.
        if (TextUtils.isEmpty(destinationDeviceId) || TextUtils.isEmpty(msgTopic)) {
            Logger.e("sendMessage deviceId、topic、text is empty");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Null or empty content is sent as "", so a message with only a topic is still published.
        if (TextUtils.isEmpty(msgContent)) {
            msgContent = "";
        }
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(destinationDeviceId)
                .topic(msgTopic)
                .text(msgContent)
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, callback);
    }

    /**
     * A null callback makes the call a no-op. Every other early exit reports failure code "-1"
     * with a reason. internalAppBean itself is dereferenced without a check.
     */
    public void getAccountBindStatus(InternalAppBean internalAppBean, final IGetAccountBindStatusCallback callback) {
        if (callback == null) {
            Logger.e("RKHomeManager getMediaSearchData callBack is empty");
            return;
        }

        final String requestUrl = internalAppBean.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKHomeManager getAccountBindStatus requestUrl is empty");
            callback.onGetAccountBindStatusFailed("-1", "requestUrl is empty");
            return;
        }

        final String requestDomain = internalAppBean.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKHomeManager getAccountBindStatus requestDomain is empty");
            callback.onGetAccountBindStatusFailed("-1", "requestDomain is empty");
            return;
        }
        // Builds a "bind_status" request for the app's domain with the common params, then signs
        // it before converting it to JSON, so the signature covers the assembled params.
        final String requestJson = new CloudRequestHelper.Builder()
                .setIntent("bind_status")
                .setDomain(requestDomain)
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();

        ((PostRequest) HttpRequest.post().url(requestUrl))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(AccountBindStatusData.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        final AccountBindStatusData statusData = (AccountBindStatusData) data;
                        Logger.d("RKHomeManager getAccountBindStatus  onSuccess " + statusData.toString());
                        // The parsed status object is passed to the caller as is, without field
                        // checks.
                        callback.onGetAccountBindStatusSucceed(statusData);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("RKHomeManager getAccountBindStatus errorCode=" + errorCode + " errorMsg=" + errorMsg);
                        callback.onGetAccountBindStatusFailed(errorCode, errorMsg);
                    }
                });
    }
}
