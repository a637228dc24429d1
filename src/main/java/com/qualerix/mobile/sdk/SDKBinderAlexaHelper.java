package com.qualerix.mobile.sdk;

/**
 * Description: SDK 配对 Alexa 辅助类；{@link SDKBinderManager#alexa()} 返回它，调用方不使用其成员
 */
public final class SDKBinderAlexaHelper {
}
