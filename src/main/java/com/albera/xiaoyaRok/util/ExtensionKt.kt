/*
 * Adds null-tolerant getters to JSONObject: each returns the default when the key is absent or
 * maps to JSON null, otherwise the typed value.
 */
@file:JvmName("ExtensionKt")

package com.albera.xiaoyaRok.util

import org.json.JSONObject

fun JSONObject.getIntOrDefault(key: String, default: Int): Int {
    return if (!this.isNull(key)) getInt(key) else default
}

fun JSONObject.getLongOrDefault(key: String, default: Long): Long {
    return if (!this.isNull(key)) getLong(key) else default
}

fun JSONObject.getStringOrDefault(key: String, default: String?): String? {
    return if (!this.isNull(key)) getString(key) else default
}
