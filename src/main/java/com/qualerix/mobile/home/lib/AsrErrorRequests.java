/*
 * Manages the signed-in account's ASR error-correction rules (each maps an origin text to a target
 * text) through the HTTP gateway: it can create, look one up, page through, update and delete
 * them. Every method except delete first reads the user id from RKAccountCenter. If that id or a
 * required text is empty, the method logs and returns without sending anything and without calling
 * the callback. Each method builds a JSON body with HttpGWRequest and posts it to an
 * HttpGWConstants.Api endpoint with callbackOnUiThread. It then translates the typed response into
 * the caller's callback.
 */
package com.qualerix.mobile.home.lib;

import android.text.TextUtils;

import com.qualerix.mobile.home.lib.callback.IGetAsrErrorCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorListCallback;
import com.qualerix.mobile.home.lib.callback.IGetAsrErrorManageCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.home.AsrErrorCorrectBean;
import com.qualerix.mobile.lib.entity.bean.home.RuleListResponse;
import com.qualerix.mobile.lib.entity.bean.home.RuleResponse;
import com.qualerix.mobile.lib.entity.bean.home.RuleStringResponse;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;

/**
 * Stateless static helper; RKHomeManager's ASR error methods forward here unchanged, so both entry
 * points behave identically.
 */
public class AsrErrorRequests {

    /**
     * Creates a rule for the current account. An empty user id, originText or targetText ends the
     * call silently, so a caller waiting on the callback gets no reply in those cases.
     */
    public static void createAsrError(String originText, String targetText, final IGetAsrErrorCallback callback) {
        String accountId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(accountId)) {
            Logger.e("createAsrError accountId is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(originText)) {
            Logger.e("createAsrError originText is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(targetText)) {
            Logger.e("createAsrError targetText is empty do nothing");
            return;
        }
        // The body carries the account id alongside both texts; HttpGWRequest turns the added
        // params into the JSON string posted below.
        String requestJson = HttpGWRequest.newBuilder()
                .addParam("accountId", accountId)
                .addParam("originText", originText)
                .addParam("targetText", targetText)
                .build()
                .toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.CREATE_ASR_ERROR))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(RuleResponse.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        final RuleResponse correctResponse = (RuleResponse) data;
                        Logger.d("createNewAsrError success " + correctResponse.toString());
                        // A success reply without a rule is downgraded to failure code "-1", so
                        // onGetAsrErrorSucceed from create always receives a non-null bean.
                        if (correctResponse.getRule() == null) {
                            Logger.d("createNewAsrError success but AsrErrorCorrectBean is null so failed");
                            callback.onGetAsrErrorFailed("-1", "result is empty");
                        } else {
                            callback.onGetAsrErrorSucceed(correctResponse.getRule());
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("createNewAsrError errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        // Gateway failures reach the caller with the code and message unchanged.
                        callback.onGetAsrErrorFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Looks up the current account's rule for one origin text; it needs only the user id and
     * originText to be non-empty.
     */
    public static void findAsrError(String originText, final IGetAsrErrorCallback callback) {
        String accountId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(accountId)) {
            Logger.e("findAsrError accountId is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(originText)) {
            Logger.e("findAsrError originText is empty do nothing");
            return;
        }
        String requestJson = HttpGWRequest.newBuilder()
                .addParam("accountId", accountId)
                .addParam("originText", originText)
                .build()
                .toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.FIND_ASR_ERROR))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(RuleResponse.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        final RuleResponse correctResponse = (RuleResponse) data;
                        Logger.d("findAsrError success " + correctResponse.toString());
                        // Unlike create, a missing rule counts as success and passes a freshly
                        // constructed AsrErrorCorrectBean. Callers must inspect the bean's fields
                        // to tell "not found" from a real match, because the failure path only
                        // carries transport or server errors.
                        if (correctResponse.getRule() == null) {
                            Logger.d("findAsrError success but result is empty");
                            callback.onGetAsrErrorSucceed(new AsrErrorCorrectBean());
                        } else {
                            callback.onGetAsrErrorSucceed(correctResponse.getRule());
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("findAsrError errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        callback.onGetAsrErrorFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Requests one page of the account's rules. page and size are sent exactly as given, with no
     * range check or default, unlike the card paging in RKHomeManager.
     */
    public static void getAsrErrorList(int page, int size, final IGetAsrErrorListCallback callback) {
        String accountId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(accountId)) {
            Logger.e("getAsrErrorList accountId is empty do nothing");
            return;
        }
        String requestJson = HttpGWRequest.newBuilder()
                .addParam("accountId", accountId)
                .addParam("page", page)
                .addParam("size", size)
                .build()
                .toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.LIST_ASR_ERROR))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(RuleListResponse.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        final RuleListResponse manageListResponse = (RuleListResponse) data;
                        Logger.d("getAsrErrorList success " + manageListResponse.toString());
                        // Whatever getRules returns, including null or an empty list, goes
                        // straight to the callback without a check here.
                        callback.onGetAsrErrorListSucceed(manageListResponse.getRules());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getAsrErrorList errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        callback.onGetAsrErrorListFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Replaces both texts of the rule identified by ruleId. The id itself is not validated, while
     * the account id and both texts must be non-empty or the call silently does nothing.
     */
    public static void updateAsrError(long ruleId, String originText, String targetText, final IGetAsrErrorManageCallback callback) {
        String accountId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(accountId)) {
            Logger.e("updateAsrError accountId is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(originText)) {
            Logger.e("updateAsrError originText is empty do nothing");
            return;
        }
        if (TextUtils.isEmpty(targetText)) {
            Logger.e("updateAsrError targetText is empty do nothing");
            return;
        }
        // ruleId is sent together with the account id, so the gateway receives both the rule and
        // its owner.
        String requestJson = HttpGWRequest.newBuilder()
                .addParam("ruleId", ruleId)
                .addParam("accountId", accountId)
                .addParam("originText", originText)
                .addParam("targetText", targetText)
                .build()
                .toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.UPDATE_ASR_ERROR))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(RuleStringResponse.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        // Only the fact of success is forwarded; the callback takes no arguments,
                        // so callers typically reload the list to see the change.
                        final RuleStringResponse updateResponse = (RuleStringResponse) data;
                        Logger.d("updateAsrError success ");
                        callback.onGetAsrErrorManageListSucceed();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("updateAsrError errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        callback.onGetAsrErrorManageFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Deletes by rule id alone: no account id is read or sent, and no argument is checked, so this
     * is the only method here that always issues a request.
     */
    public static void deleteAsrError(long ruleId, final IGetAsrErrorManageCallback callback) {
        String requestJson = HttpGWRequest.newBuilder()
                .addParam("ruleId", ruleId)
                .build()
                .toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.DELETE_ASR_ERROR))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(RuleStringResponse.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object data) {
                        final RuleStringResponse deleteResponse = (RuleStringResponse) data;
                        Logger.d("deleteAsrError success ");
                        // Update and delete both report success through the same no-argument
                        // callback, so a shared listener cannot tell which operation finished.
                        callback.onGetAsrErrorManageListSucceed();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("deleteAsrError errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        callback.onGetAsrErrorManageFailed(errorCode, errorMsg);
                    }
                });
    }

}
