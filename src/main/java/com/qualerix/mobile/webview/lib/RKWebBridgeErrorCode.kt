package com.qualerix.mobile.webview.lib

/**
 * String codes returned to H5 callers in a response's error field; JS compares them as literal
 * strings, so the values must not change.
 */
object RKWebBridgeErrorCode {
    // 系统错误
    const val ERROR_SYSTEM = "ERROR_SYSTEM"

    // 无效的参数
    const val ERROR_INVALID_PARAMS = "ERROR_INVALID_PARAMS"

    // 不支持
    const val ERROR_UNSUPPORTED = "ERROR_UNSUPPORTED"

    // OAuth2.0 授权 question_1.appId 为空
    const val ERROR_OAUTH_INFO_INVAILD = "ERROR_OAUTH_INFO_INVAILD"

    // OAuth2.0 授权 question_1.authProtocol 未安装
    const val ERROR_OAUTH_UNINSTALL = "ERROR_OAUTH_UNINSTALL"

    // OAuth2.0 授权 question_1.authProtocol 授权失败
    const val ERROR_OAUTH_BIND_FAILED = "ERROR_OAUTH_BIND_FAILED"

    // OAuth2.0 授权 解除绑定失败
    const val ERROR_OAUTH_UNBIND_FAILED = "ERROR_OAUTH_UNBIND_FAILED"

    // OAuth2.0 授权 取消授权
    const val ERROR_OAUTH_BIND_CANCEL   = "ERROR_OAUTH_BIND_CANCEL"

    // OAuth2.0 授权 获取 sCode 失败
    const val ERROR_OAUTH_SCODE_FAILED = "ERROR_OAUTH_SCODE_FAILED"
}
