/*
 * Keeps the device's night-mode and child-mode states in memory, loaded and changed through the
 * Qualerix device SDK and ChildModeManager callbacks. Each state is an Int code (0 unknown, 1 off,
 * 2 on) that only this object can set. Successful changes fire modeChangedListener, and every call
 * reports back through a completion lambda that receives this object. isInNightModeWindow reads
 * only the cached night window, so getNightModeData or updateNightMode must have succeeded first
 * for it to return true. On first access, the init block turns child mode on once and records that
 * in shared preferences.
 */
package com.albera.xiaoyaRok.util

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.manager.ChildModeManager
import com.albera.xiaoyaRok.manager.SharedPreferenceManager
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceNightMode
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback
import com.qualerix.mobile.sdk.QualerixMobileSDK
import java.util.Calendar

/**
 * 儿童模式的Manager
 */
object FbModeManager {
    // 0: unknown, 1: off, 2: on
    var nightModeState: Int = 0
        private set
    /**
     * Expected as hour:minute text, which isInNightModeWindow splits on the colon; null means no
     * window is known.
     */
    var nightStartTime: String? = null
        private set

    var nightEndTime: String? = null
        private set

    init {
        // The flag is written right after the open request is sent, not when it succeeds, so the
        // request is not sent again on later launches even if it failed.
        val setChild = SharedPreferenceManager.getBoolean("xiaoya_sp", "setChild", false)

        // Child mode is switched on once, on the first launch
        if (!setChild) {
            openChildMode { _, _, _ -> }
            SharedPreferenceManager.putBoolean("xiaoya_sp", "setChild", true)
        }
    }

    fun isInNightModeWindow(): Boolean {
        var isInNight = false
        val start = nightStartTime
        val end = nightEndTime

        // Returns false unless night mode is on and both times are non-empty.
        if (nightModeState == 2 && start != null && start.isNotEmpty() && end != null && end.isNotEmpty()) {
            val startArray: List<String> = start.split(":")
            val endArray: List<String> = end.split(":")

            val nightStartHour = startArray[0].trim().toInt()
            val nightStartMinute = startArray[1].trim().toInt()

            // Times become fractional hours, e.g. 22:30 is 22 + 30/60 = 22.5.
            val nightStartTime = nightStartHour*1.0f + nightStartMinute * 1.0f / 60
            val nightEndHour = endArray[0].trim().toInt()
            val nightEndMinute = endArray[1].trim().toInt()

            val nightEndTime = nightEndHour*1.0f + nightEndMinute * 1.0f / 60

            val calendar = Calendar.getInstance()
            val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            val currentMinute = calendar.get(Calendar.MINUTE)
            val currentTime = currentHour * 1.0f + currentMinute * 1.0f / 60
            // Example: start 22:00 and end 07:00 gives end < start, so 23.0 or 6.5 counts as
            // inside while 12.0 does not; when start equals end, only that exact minute matches.
            if (nightEndTime >= nightStartTime) {
                if (currentTime in nightStartTime..nightEndTime) {
                    isInNight = true
                }
            } else {
                // the window spans midnight
                if (currentTime >= nightStartTime || currentTime <= nightEndTime) {
                    isInNight = true
                }
            }
        }
        return isInNight
    }

    // 0: unknown, 1: off, 2: on
    var childModeState: Int = 0
        private set

    var modeChangedListener: (() -> Unit)? = null

    fun getNightModeData(completion: (success: Boolean, manager: FbModeManager) -> Unit) {
        val deviceId = QualerixDeviceManager.getInstance().currentDevice.deviceId
        QualerixMobileSDK.device.getNightMode(deviceId, object : IGetDeviceNightMode {
            override fun onGetDeviceNightModeSucceed(mode: NightModeBean?) {
                // Old values are cleared first, so a null mode leaves the state unknown (0) while
                // still reporting success.
                nightStartTime = null
                nightEndTime = null
                nightModeState = 0

                if (mode != null) {
                    // Any action other than "open" is taken as off; an open mode with empty times
                    // keeps state 2 but null times, so isInNightModeWindow returns false.
                    if (mode.action == "open") {
                        nightModeState = 2
                        mode.startTime?.let {
                            if (it.isNotEmpty()) {
                                nightStartTime = it
                            }
                        }
                        mode.endTime?.let {
                            if (it.isNotEmpty()) {
                                nightEndTime = it
                            }
                        }
                    } else {
                        nightModeState = 1
                    }
                }
                completion(true, this@FbModeManager)
            }

            override fun onGetDeviceNightModeFailed(errorCode: String?, errorMsg: String?) {
                nightStartTime = null
                nightEndTime = null
                nightModeState = 0
                completion(false, this@FbModeManager)
            }

        })
    }

    fun updateNightMode(bean: NightModeBean, completion: (success: Boolean, manager: FbModeManager, message: String?) -> Unit) {
        val deviceId = QualerixDeviceManager.getInstance().currentDevice.deviceId
        QualerixMobileSDK.device.updateNightMode(deviceId, bean, object : IUpdateCustomInfoCallback {
            override fun onUpdateSucceed() {
                // Only "close" and "open" change the cache; other actions leave it as it was but
                // still fire the listener and report success.
                if (bean.action == "close") {
                    nightModeState = 1
                    nightStartTime = null
                    nightEndTime = null
                } else if (bean.action == "open") {
                    nightModeState = 2

                    nightStartTime = bean.startTime
                    nightEndTime = bean.endTime
                }

                modeChangedListener?.invoke()

                completion(true, this@FbModeManager, null)
            }

            // On failure the cached state is left untouched and the SDK's message is passed on.
            override fun onUpdateFailed(errorCode: String?, errorMsg: String?) {
                completion(false, this@FbModeManager, errorMsg)
            }

        })
    }

    fun getChildModeData(completion: (success: Boolean, manager: FbModeManager) -> Unit) {
        ChildModeManager.getInstance().queryChildStatus(object : Callback<Int> {
            override fun onSuccess(success: Int) {
                childModeState = 0
                // A query result of 0 maps to on (2) and any other value to off (1).
                childModeState = if (success == 0) {
                    2
                } else {
                    1
                }
                completion(true, this@FbModeManager)
            }

            override fun onError(msg: String) {
                childModeState = 0
                completion(false, this@FbModeManager)
            }
        })
    }


    fun openChildMode(completion: (success: Boolean, manager: FbModeManager, message: String?) -> Unit) {
        ChildModeManager.getInstance().queryChildMode(object : Callback<Any> {
            override fun onSuccess(success: Any?) {
                // On success the state is set to on without re-reading it from the device.
                childModeState = 2
                modeChangedListener?.invoke()
                completion(true, this@FbModeManager, null)
            }

            override fun onError(message: String?) {
                completion(false, this@FbModeManager, message)
            }
        })
    }

    fun closeChildMode(completion: (success: Boolean, manager: FbModeManager, message: String?) -> Unit) {
        ChildModeManager.getInstance().switchChildMode(object : Callback<Any> {
            override fun onSuccess(success: Any?) {
                childModeState = 1
                modeChangedListener?.invoke()
                completion(true, this@FbModeManager, null)
            }

            override fun onError(message: String?) {
                completion(false, this@FbModeManager, message)
            }
        })
    }
}
