/*
 * Holds one PhoneInfo, created when the companion is first used.
 */
package com.qualerix.mobile.lib.xbase.phone

class PhoneCenter private constructor() {
    companion object {
        val info: PhoneInfo = PhoneInfo()
    }
}
