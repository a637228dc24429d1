/*
 * Holds app keys and IDs for third-party services in mutable fields that default to empty strings.
 * The Builder creates one instance up front and fills only the two JD keys and the miHome ID. Any
 * other field must be set directly on the built object.
 */
package com.qualerix.mobile.lib.xbase.app

import com.qualerix.mobile.lib.entity.BaseBean

/**
 *  描述: 第三方应用的相关配置
 */
class ThirdPartyAppInfo : BaseBean() {
    var thirdParty_JDAppKeyDev: String = ""
    var thirdParty_JDAppKeyRelease: String = ""
    var thirdParty_miHomeAppId: String = ""
    var thirdParty_WeChatAppId: String = ""
    var thirdParty_QQAppId = ""
    var thirdParty_XMLYAppInfoDev: Pair<String, String> = Pair("", "")
    var thirdParty_XMLYAppInfoRelease: Pair<String, String> = Pair("", "")


    class Builder() {
        private var thirdPartyAppInfo: ThirdPartyAppInfo = ThirdPartyAppInfo()

        fun jdAppKeyDev(appKey: String): Builder {
            thirdPartyAppInfo.thirdParty_JDAppKeyDev = appKey
            return this
        }

        fun jdAppKeyRelease(appKey: String): Builder {
            thirdPartyAppInfo.thirdParty_JDAppKeyRelease = appKey
            return this
        }

        fun miHomeAppId(appId: String): Builder {
            thirdPartyAppInfo.thirdParty_miHomeAppId = appId
            return this
        }

        // Returns the builder's own instance rather than a copy, so setters called after build
        // still change the object already handed out.
        fun build(): ThirdPartyAppInfo {
            return thirdPartyAppInfo
        }
    }
}
