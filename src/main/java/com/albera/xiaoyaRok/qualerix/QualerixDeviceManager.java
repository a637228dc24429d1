/*
 * Wraps the SDK's device and voice services behind one process-wide instance. It loads the
 * bound-device list and keeps it in the devices field, which updateDeviceState later patches in
 * place when a status event arrives. Location, nickname, unbind, version, update and reset
 * requests are forwarded to the SDK, with its success and failure callbacks turned into the app's
 * Callback shape. Card history is read page by page and each card's message text is parsed into a
 * ChatBean. ASR corrections are created, updated and looked up through the SDK, and each
 * origin-to-target pair seen on success is kept in correctionMap so getCorrectedText can answer
 * repeat lookups without a request; the current device itself is held by the SDK, and this class
 * only reads and sets it there.
 */
package com.albera.xiaoyaRok.qualerix;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.FbNetworkManagerKt;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.module.card.model.ChatBean;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorManageCallback;
import com.qualerix.mobile.home.lib.callback.IGetCardsCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.bean.channel.CardMsgBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;
import com.qualerix.mobile.lib.entity.bean.home.AsrErrorCorrectBean;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IPingDeviceCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUnbindDeviceCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateLocationCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateNickNameCallback;
import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.qualerix.mobile.sdk.callback.SDKGetDeviceListCallback;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备相关管理类, 主要功能:
 * 设备缓存, 设备信息更新, 设备状态改变
 */
public class QualerixDeviceManager implements IQualerixSDKDevice {

    /**
     * Tag for most log lines here; the nickname and unbind calls log under their own literal tags
     * instead.
     */
    private static final String logTag = QualerixDeviceManager.class.getSimpleName();

    private static XmlySDKManager xmlyManager = null;

    /**
     * Last non-empty list returned by loadDeviceList; null until a load succeeds with at least one
     * device, and an empty result from a later load does not clear it.
     */
    private List<SDKDevice> devices;
    private List<SDKDevice> cachedDevices;

    // Asr 纠错对
    private Map<String, String> correctionMap = new HashMap<>();

    /**
     * Private so the holder's instance is the only one, and its fields are shared by every caller
     * of getInstance.
     */
    private QualerixDeviceManager() {
    }

    /**
     * The instance is built when getInstance first touches this holder; JVM class initialization
     * runs that construction once, even when the first calls come from several threads.
     */
    private static class SingletonHolder {
        private static final QualerixDeviceManager instance = new QualerixDeviceManager();
    }

    public void setCachedDevices(List<SDKDevice> cachedDevices) {
        this.cachedDevices = cachedDevices;
    }

    public static QualerixDeviceManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Changes the matching cached device object in place, so anyone holding the list from
     * getDevices sees the new state. Passing the cached object back to setCurrentDevice makes the
     * SDK's current device that same updated instance. Nothing happens before the first non-empty
     * load, since devices is then null. Example: event ("A", false) with devices [A, B] and
     * current device B sets A to "offline" and re-sets B as current with its state unchanged.
     */
    public void updateDeviceState(String deviceId, boolean isOnline) {
        if (devices != null && devices.size() > 0) {
            for (SDKDevice device : devices) {
                if (device.getDeviceId().equals(deviceId)) {
                    device.setState(isOnline ? "online" : "offline");
                }

                // This check runs for every device in the list, not only the matched one, and it
                // is skipped if the SDK has no current device.
                if (QualerixMobileSDK.device.getCurrentDevice() != null && QualerixMobileSDK.device.getCurrentDevice().getDeviceId().equals(device.getDeviceId())) {
                    QualerixMobileSDK.device.setCurrentDevice(device);
                }
            }
        }
    }

    /***************************************     设备管理     ***************************************/


    /**
     * 获取设备列表并执行传入的回调函数
     *
     * @param listener 获取设备回调
     */
    public void loadDeviceList(final OnDeviceInfoGotListener listener) {
        // The SDK answers asynchronously. The listener gets null when there are no devices,
        // whether that comes as an empty success or as the failure message checked below; it gets
        // the list itself otherwise, and onDeviceInfoFailed plus a toast for any other failure.
        QualerixMobileSDK.device.getDeviceList(new SDKGetDeviceListCallback() {
            @Override
            public void onGetDeviceListSucceed(List<SDKDevice> devices) {
                // An empty or null result leaves the previously stored devices list in place.
                if (CollectionUtils.isEmpty(devices)) {
                    listener.onDeviceInfoGot(null);
                } else {
                    // Stored before the listener runs, so getDevices and updateDeviceState already
                    // see the new list from inside the callback.
                    QualerixDeviceManager.this.devices = devices;
                    // With a null listener the list is still stored, but nothing is reported and
                    // no ping is sent.
                    if (QualerixDeviceManager.this.devices.size() > 0 && listener != null) {
                        listener.onDeviceInfoGot(QualerixDeviceManager.this.devices);
                        // After delivering the list, the current device, if one is selected, is
                        // pinged once and its state is overwritten with the result. That can happen
                        // after the listener has already read the state.
                        final SDKDevice current = QualerixDeviceManager.this.getCurrentDevice();
                        if (current != null) {
                            // pingDevice calls back on the main thread, so this state write
                            // happens there; an id mismatch or a ping failure leaves the state as
                            // the list reported it.
                            pingDevice(current, new Callback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean bool) {
                                    LogUtil.logInfo(logTag, "pingDevice: onSuccess " + bool);
                                    current.setState(bool ? "online" : "offline");
                                }

                                @Override
                                public void onError(String msg) {
                                    LogUtil.logError(logTag,msg);
                                }
                            });
                        }
                    }
                    LogUtil.logInfo(logTag, "onGetDeviceListSucceed device size=" + devices.size());
                }
            }

            @Override
            public void onGetDeviceListFailed(String errorCode, String errorMsg) {
                LogUtil.logInfo(logTag, "onGetDeviceListFailed errorCode=" + errorCode + ", errorMsg = " + errorMsg);

                // 设备列表为空时按无设备处理
                if (errorMsg.equals("device list is empty")) {
                    listener.onDeviceInfoGot(null);
                } else {
                    listener.onDeviceInfoFailed();
                    CustomToast.showToast("获取设备列表失败，请检查网络");
                }

            }
        });
    }


    /**
     * 获取设备位置信息
     *
     * @param callback 回调
     */
    public void getDeviceLocation(String id, final Callback callback) {
        // 从SDK中获取位置信息
        callback.onSuccess(QualerixMobileSDK.device.getLocation(id));
    }


    /**
     * 更新设备位置信息
     *
     * @param callback 回调
     */
    public void updateLocation(String id, String province, String city, String district, final Callback callback) {

        // The country is always the fixed literal shown; only province, city and district come
        // from the caller.
        final RKDeviceLocation location = RKDeviceLocation.newBuilder().country("中国")
                .province(province).city(city).district(district).build();
        // On success the callback gets the location the SDK returns rather than the locally built
        // one; on failure it gets only the message, and the code is only logged.
        QualerixMobileSDK.device.updateLocation(id, location, new IUpdateLocationCallback() {
            @Override
            public void onUpdateLocationSucceed(RKDeviceLocation rkDeviceLocation) {
                LogUtil.logInfo(logTag, "onUpdateLocationSuccess location=" + rkDeviceLocation.toString());
                callback.onSuccess(rkDeviceLocation);
            }

            @Override
            public void onUpdateLocationFailed(String errorCode, String errorMsg) {
                LogUtil.logError(logTag, "onUpdateLocationFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                callback.onError(errorMsg);
            }
        });
    }


    /**
     * 更新设备别名
     *
     * @param callback 回调
     */
    public void updateNickName(String id, String nickName, final Callback callback) {

        // Success passes the nickname the SDK reports back; failure passes only errorMsg.
        QualerixMobileSDK.device.updateNick(id, nickName, new IUpdateNickNameCallback() {
            @Override
            public void onUpdateNickNameSucceed(String newNick) {
                LogUtil.logInfo("updateNick", "onUpdateNickNameSucceed nickName=" + newNick);
                callback.onSuccess(newNick);
            }

            @Override
            public void onUpdateNickNameFailed(String errorCode, String errorMsg) {
                LogUtil.logError("updateNick", "onUpdateNickNameFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                callback.onError(errorMsg);
            }
        });
    }


    /**
     * The VersionInfo comes back through QualerixEventHandler's EventDeviceSysUpdate handler,
     * which calls the callback registered here, so registration is done before the request is
     * sent. Only one version callback is held, and each call replaces the previous caller's.
     */
    public void fetchVersionInfo(String id, QualerixEventHandler.QualerixEventCallBack back, IChannelPublishCallback channelPublishCallback) {
        QualerixEventHandler.getInstance().setVersionInfoCallback(back);
        QualerixMobileSDK.device.getVersionInfo(id, channelPublishCallback);
    }


    public void startSystemUpdate(String id, IChannelPublishCallback channelPublishCallback) {
        QualerixMobileSDK.device.startSystemUpdate(id, channelPublishCallback);
    }


    /**
     * 解绑设备
     *
     * @param callback 回调
     */
    public void unbindDevice(String id, final Callback callback) {

        // Success passes null; nothing in this method removes the device from the devices field or
        // changes the current device.
        QualerixMobileSDK.device.unbindDevice(id, new IUnbindDeviceCallback() {
            @Override
            public void onUnbindDeviceSucceed() {
                LogUtil.logInfo("unbinderDevice", "onUnbinderDeviceSuccess qualerixId=");
                callback.onSuccess(null);

            }

            @Override
            public void onUnbindDeviceFailed(String errorCode, String errorMsg) {
                LogUtil.logInfo("unbinderDevice", "onUnbinderDeviceFailed errorCode=" + errorCode + " errorMsg=" + errorMsg + " qualerixId=");
                callback.onError(errorMsg);
            }

        });
    }


    /**
     * The current device lives in the SDK; getCurrentDevice and hasCurrentDevice read it back from
     * there.
     */
    public void setCurrentDevice(SDKDevice device) {
        QualerixMobileSDK.device.setCurrentDevice(device);
    }

    /**
     * more and pageSize go to the SDK unchanged. The callback receives only cards whose text
     * parsed into a ChatBean with a non-null type, so the list can be shorter than the page;
     * hasMore is passed through as given.
     */
    public void getCardList(int more, int pageSize, final CardListCallback callback) {
        QualerixMobileSDK.vui.getCardList(more, pageSize, new IGetCardsCallback() {
            @Override
            public void onGetCardsSucceed(List<CardMsgBean> cardList, boolean hasMore) {

                List<ChatBean> cards = new ArrayList<>();
                ChatBean cardBean;
                for (int i = 0; i < cardList.size(); i++) {
                    LogUtil.logInfo(logTag, cardList.get(i).toString());
                    // Reset each round so a failed parse does not carry the previous card's bean
                    // into this one.
                    cardBean = null;
                    try {
                        // Malformed JSON is caught and that card is skipped; exceptions of other
                        // types are not caught here.
                        cardBean = new Gson().fromJson(cardList.get(i).getMsgTxt(), ChatBean.class);
                    } catch (JsonSyntaxException exception) {
                        LogUtil.logError(logTag, "getCardList json 格式错误, ChatBean 反序列化失败");
                    }
                    if (cardBean != null && cardBean.getType() != null) {
                        // Card id and timestamp are taken from the SDK record, not from the parsed
                        // message text.
                        cardBean.setCardId(cardList.get(i).getDbId());
                        cardBean.setTimeStamp(cardList.get(i).getMsgStamp());
                        cards.add(cardBean);
                    }

                }

                // Called even when every card was dropped, in which case the list is empty.
                callback.onSuccess(cards, hasMore);
            }

            @Override
            public void onGetCardsFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 给原文添加将被替换的文字.
     *
     * @param origin 原始文字
     * @param target 替换文字
     * @param callback 回调
     */
    public void createAsrCorrect(String origin, String target, final Callback callback) {
        // The caller hears of success before the returned pair is cached; the failure path passes
        // an empty message and drops the SDK's code and message.
        QualerixMobileSDK.vui.asrCorrectCreate(origin, target, new IGetAsrErrorCallback() {
            @Override
            public void onGetAsrErrorSucceed(AsrErrorCorrectBean asrErrorCorrectBean) {
                callback.onSuccess(null);
                // Skipped by cacheCorrection when either text in the returned bean is null.
                cacheCorrection(asrErrorCorrectBean);
            }

            @Override
            public void onGetAsrErrorFailed(String errorCode, String errorMsg) {
                callback.onError("");
            }
        });
    }

    /**
     * 更新asr纠错信息
     *
     * @param id 需要修改的纠错id
     * @param origin 原始文字
     * @param target 替换文字
     * @param callback 回调
     */
    public void updateAsrCorrect(long id, final String origin, final String target, final Callback callback) {
        QualerixMobileSDK.vui.asrCorrectUpdate(id, origin, target, new IGetAsrErrorManageCallback() {
            @Override
            public void onGetAsrErrorManageListSucceed() {
                // The SDK's success callback carries no bean, so the cached pair is rebuilt from
                // the origin and target arguments.
                callback.onSuccess(null);
                AsrErrorCorrectBean correctBean = new AsrErrorCorrectBean();
                correctBean.setTargetText(target);
                correctBean.setOriginText(origin);
                cacheCorrection(correctBean);
            }

            @Override
            public void onGetAsrErrorManageFailed(String errorCode, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 通过原始文字查找asr纠错
     *
     * @param origin 原始文字
     * @param callback 回调
     */
    public void findAsrCorrect(String origin, final Callback<AsrErrorCorrectBean> callback) {
        // A plain lookup that neither reads nor fills correctionMap; getCorrectedText adds the
        // caching around it.
        QualerixMobileSDK.vui.asrCorrectFind(origin, new IGetAsrErrorCallback() {
            @Override
            public void onGetAsrErrorSucceed(AsrErrorCorrectBean asrErrorCorrectBean) {
                callback.onSuccess(asrErrorCorrectBean);
            }

            @Override
            public void onGetAsrErrorFailed(String errorCode, String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 缓存ASR 纠错映射，(originText, targetText)
     *
     * @param asrErrorCorrectBean 纠错信息
     */
    private void cacheCorrection(AsrErrorCorrectBean asrErrorCorrectBean) {
        // Both texts must be non-null; a repeated origin overwrites its earlier target, so the
        // newest pair wins.
        if (asrErrorCorrectBean.getOriginText() != null && asrErrorCorrectBean.getTargetText() != null) {
            correctionMap.put(asrErrorCorrectBean.getOriginText(), asrErrorCorrectBean.getTargetText());
        }
    }

    /**
     * 优先使用缓存的纠错表；
     * 缓存中没有时查询纠错并缓存；
     * @param origin 原始文字
     * @param callback 回调
     */
    public void getCorrectedText (String origin, Callback<String> callback) {

        // A hit answers synchronously on the caller's thread; a miss, meaning no entry or one
        // StringUtil.isEmpty rejects, asks the SDK and answers when its callback fires. Example:
        // once createAsrCorrect("abc", "xyz") succeeds and the SDK returns that pair,
        // getCorrectedText("abc") returns "xyz" without a request.
        if (!StringUtil.isEmpty(correctionMap.get(origin))) {
            callback.onSuccess(correctionMap.get(origin));
        } else {
            findAsrCorrect(origin, new Callback<AsrErrorCorrectBean>() {
                @Override
                public void onSuccess(AsrErrorCorrectBean correctBean) {
                    // No match is reported as success with a null text, so callers handle null; a
                    // lookup error reaches them as onError with an empty message.
                    if (correctBean == null) {
                        callback.onSuccess(null);
                        return;
                    }
                    callback.onSuccess(correctBean.getTargetText());
                    // Cached only after the caller's callback returns.
                    cacheCorrection(correctBean);
                }

                @Override
                public void onError(String msg) {
                    LogUtil.logError(logTag,"errorMsg:"+msg);
                    callback.onError("");
                }
            });
        }

    }

    public void resetDevice(String id, IChannelPublishCallback channelPublishCallback) {
        QualerixMobileSDK.device.resetDevice(id, channelPublishCallback);
    }

    /**
     * 获取当前设备
     * @return 当前设备
     */
    public SDKDevice getCurrentDevice() {
        return QualerixMobileSDK.device.getCurrentDevice();
    }

    /**
     * 当前是否有绑定设备
     *
     * @return boolean
     */
    public boolean hasCurrentDevice() {
        return !(QualerixMobileSDK.device.getCurrentDevice() == null);
    }


    /**
     * Returns the stored list itself, not a copy, so state changes from updateDeviceState show up
     * in it; null before the first non-empty load.
     */
    public List<SDKDevice> getDevices() {
        return devices;
    }

    /**
     * onDeviceInfoGot(null) means the account has no devices rather than an error;
     * onDeviceInfoFailed covers other failures.
     */
    public interface OnDeviceInfoGotListener {
        void onDeviceInfoFailed();

        void onDeviceInfoGot(List<SDKDevice> devices);
    }

    /**
     * getCardList calls this with a List of ChatBean as T, and more is the SDK's hasMore flag.
     */
    public interface CardListCallback<T> {
        void onSuccess(T cardBeans, boolean more);

        void onFailed(String errorCode, String errorMsg);
    }

    /**
     * Both outcomes are moved to the main thread before the callback runs. A reply counts only
     * when its id equals this device's id; a reply for another id is reported as an error with an
     * empty message, and a failure passes its third string as the message.
     */
    public void pingDevice(SDKDevice device, final Callback<Boolean> callback) {
        QualerixMobileSDK.device.pingDevice(device, new IPingDeviceCallback() {
            @Override
            public void onSuccess(final String s, final boolean connect) {
                FbNetworkManagerKt.runOnMainThread(() -> {
                    LogUtil.logDebug(logTag, "pingDevice" + s + connect);
                    if (!device.getDeviceId().equals(s)) {
                        callback.onError("");
                    } else {
                        callback.onSuccess(connect);
                    }
                    // The lambda must return a value to fit the Kotlin function type
                    // runOnMainThread takes.
                    return null;
                });
            }

            @Override
            public void onFailed(final String s, final String s1, final String s2) {
                FbNetworkManagerKt.runOnMainThread(() -> {
                    LogUtil.logDebug(logTag, "pingDevice failed" + s + " : " + s1 + " : " + s2);
                    callback.onError(s2);
                    return null;
                });
            }
        });
    }

    /**
     * Same flow as pingDevice, but a failure keeps its second and third strings as code and
     * message, and an id mismatch reports two empty strings.
     */
    public void pingDeviceDetailed(SDKDevice device, final PingCallback<Boolean> callback) {
        QualerixMobileSDK.device.pingDevice(device, new IPingDeviceCallback() {
            @Override
            public void onSuccess(final String s, final boolean connect) {
                FbNetworkManagerKt.runOnMainThread(() -> {
                    LogUtil.logDebug(logTag, "pingDevice" + s + connect);
                    if (!device.getDeviceId().equals(s)) {
                        callback.onError("", "");
                    } else {
                        callback.onResult(connect);
                    }
                    return null;
                });
            }

            @Override
            public void onFailed(final String s, final String s1, final String s2) {
                FbNetworkManagerKt.runOnMainThread(() -> {
                    LogUtil.logDebug(logTag, "pingDevice failed" + s + " : " + s1 + " : " + s2);
                    callback.onError(s1, s2);
                    return null;
                });
            }
        });
    }

    public interface PingCallback<T> {
        public void onResult(T v);
        public void onError(String errorCode, String msg);
    }
}
