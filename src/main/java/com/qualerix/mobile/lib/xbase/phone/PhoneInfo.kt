/*
 * Captures device identity at construction time: the IMEI comes from SystemUtils and the other
 * fields from android.os.Build. All values are read once in init and kept read-only, so later
 * changes are not reflected.
 */
package com.qualerix.mobile.lib.xbase.phone

import android.os.Build
import com.qualerix.mobile.lib.base.util.SystemUtils
import com.qualerix.mobile.lib.entity.BaseBean

class PhoneInfo : BaseBean() {
    val imei: String
    val sdkInt: Int
    val release: String
    val model: String
    val brand: String
    val board: String
    val product: String
    val bootLoader: String
    val device: String
    val buildDisplay: String
    val fingerprint: String
    val hardware: String
    val buildId: String
    val buildHost: String
    val manufacturer: String

    init {
        // This runs when PhoneCenter is first accessed, for example from
        // CrashHandler.collectDeviceInfo during crash handling.
        imei = SystemUtils.getIMEI()
        sdkInt = Build.VERSION.SDK_INT
        release = Build.VERSION.RELEASE
        model = Build.MODEL
        brand = Build.BRAND
        board = Build.BOARD
        product = Build.PRODUCT
        bootLoader = Build.BOOTLOADER
        device = Build.DEVICE
        buildDisplay = Build.DISPLAY
        fingerprint = Build.FINGERPRINT
        hardware = Build.HARDWARE
        buildId = Build.ID
        buildHost = Build.HOST
        manufacturer = Build.MANUFACTURER
    }
}
