/*
 * Holds build and identity settings for the app. Builder writes into a single AppInfo that it
 * creates once, and build returns that same object. toString also logs BaseBean's own string form
 * through Logger.d.
 */
package com.qualerix.mobile.lib.xbase.app

import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.entity.BaseBean

/**
 * This class just only contains needed in base-library.
 */
class AppInfo : BaseBean() {
    var debug = false
    var openLog = false
    /**
     * These defaults stay in effect for any field the Builder never sets; for example, versionName
     * 2.1.0 with versionCode 15 gives version 2.1.0-15, and the defaults give 1.0.0-0.
     */
    var versionName = "1.0.0"
    var versionCode = 0
    var flavor = ""
    var buildType = ""
    var appId = ""
    var appKey = ""
    var appSecret = ""
    var appAccessKey = ""
    var vendorName = "Acme"
    var vendorBlePrefix = "Qualerix"
    // the getter always builds the value from versionName and versionCode
    var version = "1.0.0-0"
        get() = "$versionName-$versionCode"

    /**
     * Returns only debug, versionName, versionCode, flavor, buildType, appId and appKey, leaving
     * out openLog, the vendor fields, appSecret and appAccessKey; each '\''.toString() just
     * appends a single quote, giving for example versionName='2.1.0'.
     */
    override fun toString(): String {
        Logger.d("${super.toString()}")
        return "{" +
                "debug=" + debug +
                ", versionName='" + versionName + '\''.toString() +
                ", versionCode=" + versionCode +
                ", flavor='" + flavor + '\''.toString() +
                ", buildType='" + buildType + '\''.toString() +
                ", appId='" + appId + '\''.toString() +
                ", appKey='" + appKey + '\''.toString() +
                '}'.toString()
    }

    /**
     * Each setter assigns one field of the held AppInfo and returns this, so calls can be chained
     * in any order, and a later call for the same field overwrites an earlier one.
     */
    class Builder {
        private val appInfo = AppInfo()
        fun debug(debug: Boolean): Builder {
            appInfo.debug = debug
            return this
        }

        fun openLog(openLog: Boolean): Builder {
            appInfo.openLog = openLog
            return this
        }

        fun appKey(appKey: String): Builder {
            appInfo.appKey = appKey
            return this
        }

        fun appSecret(appSecret: String): Builder {
            appInfo.appSecret = appSecret
            return this
        }

        fun appAccessKey(appAccessKey: String): Builder {
            appInfo.appAccessKey = appAccessKey
            return this
        }

        fun versionName(versionName: String): Builder {
            appInfo.versionName = versionName
            return this
        }

        fun versionCode(versionCode: Int): Builder {
            appInfo.versionCode = versionCode
            return this
        }

        fun flavor(flavor: String): Builder {
            appInfo.flavor = flavor
            return this
        }

        fun buildType(buildType: String): Builder {
            appInfo.buildType = buildType
            return this
        }

        fun appId(appId: String): Builder {
            appInfo.appId = appId
            return this
        }

        fun vendorName(vendorName: String): Builder {
            appInfo.vendorName = vendorName
            return this
        }

        fun vendorBlePrefix(vendorBlePrefix: String): Builder {
            appInfo.vendorBlePrefix = vendorBlePrefix
            return this
        }

        /**
         * Returns the builder's own instance, not a copy, so repeated build calls give the same
         * object and setters called after build still change it.
         */
        fun build(): AppInfo {
            return appInfo
        }
    }
}
