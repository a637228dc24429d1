/*
 * Reads a raw resource into one string, decoded with the platform default charset.
 */
package com.albera.xiaoyaRok.util

import android.content.Context
import android.support.annotation.RawRes
import java.io.InputStreamReader

class ResourceUtil {
    companion object {
        fun readStringFromResouce(context: Context, @RawRes id: Int): String {
            val reader = InputStreamReader(context.getResources().openRawResource(id))
            val builder: StringBuilder = StringBuilder()
            // Line breaks are dropped, so lines "a" and "b" give "ab"; forEachLine closes the
            // reader when done.
            reader.forEachLine { builder.append(it) }
            return builder.toString()
        }
    }
}
