/*
 * Forwards media calls to RKMediaManager without checks or conversion. Playback control and play
 * info go through middlewareControl, while the skill list, home, list and detail requests go
 * through middlewareDisplay. Every result reaches the caller through the callback it passed in. It
 * also hands out the SDKThirdAuthHelper created by the constructor.
 */
package com.qualerix.mobile.sdk;

import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaHomeDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaListDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.IGetMediaWareDetailDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaPlayInfoCallback;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaWareControlCallback;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaWareSkillListCallback;

/**
 * SDK - MediaManager
 */
public class SDKMediaManager {

    /**
     * Created by the constructor, and created again by thirdAuth if it is ever null.
     */
    private SDKThirdAuthHelper thirdAuth;

    SDKMediaManager() {
        this.thirdAuth = new SDKThirdAuthHelper();
    }

    /**
     * 第三方授权相关API
     */
    public SDKThirdAuthHelper thirdAuth() {
        if (null == this.thirdAuth) {
            this.thirdAuth = new SDKThirdAuthHelper();
        }
        return thirdAuth;
    }

    /**
     * val is forwarded unchanged as the first argument of requestPlayIntent.
     */
    public void requestPlayIntent(String val, String deviceId, IMediaWareControlCallback callback) {
        RKMediaManager.middlewareControl().requestPlayIntent(val, deviceId, callback);
    }

    public void requestPauseIntent(String deviceId, IMediaWareControlCallback callback) {
        RKMediaManager.middlewareControl().requestPauseIntent(deviceId, callback);
    }

    public void requestResumeIntent(String deviceId, IMediaWareControlCallback callback) {
        RKMediaManager.middlewareControl().requestResumeIntent(deviceId, callback);
    }

    /**
     * Maps onto requestPlayPreviousIntent; requestNextIntent likewise maps onto
     * requestPlayNextIntent.
     */
    public void requestPreviousIntent(String deviceId, IMediaWareControlCallback callback) {
        RKMediaManager.middlewareControl().requestPlayPreviousIntent(deviceId, callback);
    }

    public void requestNextIntent(String deviceId, IMediaWareControlCallback callback) {
        RKMediaManager.middlewareControl().requestPlayNextIntent(deviceId, callback);
    }

    public void requestPlayInfoIntent(String deviceId, IMediaPlayInfoCallback callback) {
        RKMediaManager.middlewareControl().requestPlayInfoIntent(deviceId, callback);
    }

    /**
     * The only request here that takes no device id.
     */
    public void requestSkillListIntent(IMediaWareSkillListCallback callback) {
        RKMediaManager.middlewareDisplay().requestSkillListIntent(callback);
    }

    public void requestHomeIntent(String deviceId, IGetMediaHomeDataCallBack callback) {
        RKMediaManager.middlewareDisplay().requestHomeIntent(deviceId, callback);
    }

    /**
     * Forwarded to requestListIntentByLinkUrl with the arguments in the same order; index and
     * length are passed through without bounds checks.
     */
    public void requestListIntent(String category, String style, String range, int index, int length, String deviceId, IGetMediaListDataCallBack callback) {
        RKMediaManager.middlewareDisplay().requestListIntentByLinkUrl(category, style, range, index, length, deviceId, callback);
    }

    /**
     * oid comes after deviceId both in this signature and in the forwarded call.
     */
    public void requestDetailIntent(String categoryId, String styleId, int index, int length, String deviceId, String oid, IGetMediaWareDetailDataCallBack callback) {
        RKMediaManager.middlewareDisplay().requestDetailIntent(categoryId, styleId, index, length, deviceId, oid, callback);
    }

}
