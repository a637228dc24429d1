package com.qualerix.mobile.lib.base.util

import java.lang.reflect.Field

/**
 * @description 反射工具类 提供获取类字段以及设置类字段值
 */
object ReflectUtils {

    /**
     * 获取对象中属性名等于fieldName的field的值
     */
    fun <T> getField(any: Any, fieldName: String): T? {
        var result: Any? = null
        var clz: Class<*>? = any.javaClass
        var field: Field? = null
        // Walks up the superclass chain, so the first match wins and a subclass field hides a
        // same-named parent field.
        while (clz != null) {
            try {
                field = clz.getDeclaredField(fieldName)
                break
            } catch (e: NoSuchFieldException) {
                //like wait...,ignore here, look up in superclass
            }
            clz = clz.superclass
        }
        if (field != null) {
            // Needed to read private or protected fields.
            field.isAccessible = true
            try {
                result = field.get(any)
            } catch (e: Exception) {
                // access failures are ignored, the result stays null
            }
        }
        // A missing field, a failed read or a value of another type all yield null. Generic
        // erasure means this cast is not checked against T.
        return result as? T
    }

    /**
     * 设置对象中属性名等于fieldName的field的值
     */
    fun setField(any: Any, fieldName: String, value: Any?) {
        // Same lookup as getField: the nearest declaration in the class hierarchy is used.
        var clz: Class<*>? = any.javaClass
        var field: Field? = null
        while (clz != null) {
            try {
                field = clz.getDeclaredField(fieldName)
                break
            } catch (e: NoSuchFieldException) {
                //like wait...,ignore here, look up in superclass
            }
            clz = clz.superclass
        }
        // A missing field or a failed set is silently ignored, so callers cannot tell whether the
        // value was written.
        if (field != null) {
            field.isAccessible = true
            try {
                field.set(any, value)
            } catch (e: Exception) {
                // access failures are ignored
            }
        }
    }
}
