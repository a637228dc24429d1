/*
 * Success passes the nested StsInfoBean from STSResult; failure passes the error code and message.
 */
package com.qualerix.mobile.lib.xbase.httpgw.callback;

import com.qualerix.mobile.lib.xbase.httpgw.bean.STSResult;

/**
 * 获取 STS 临时凭证的回调
 */
public interface IGetSTSInfoCallback {

    void onSucceed(STSResult.StsInfoBean stsInfo);

    void onFailed(String errorCode, String errorMsg);
}
