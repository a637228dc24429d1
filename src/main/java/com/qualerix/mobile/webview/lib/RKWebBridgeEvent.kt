/*
 * Models each message that crosses the web container bridge as a JSON envelope with a type,
 * module, method, serial and params object. parse reads a JSON string and builds a Request,
 * Response or Event from its "type" field. Any other type gets a plain untyped instance.
 * toResponse copies a request's module, method and serial into a new Response, whose success or
 * error builders then set params. toEventString writes the envelope back out. The lateinit fields
 * must be set before either of these is called; parse and toEvent set all of them.
 */
package com.qualerix.mobile.webview.lib

import com.qualerix.mobile.lib.base.json.JSONHelper
import org.json.JSONObject

/**
 * @brief 容器事件
 */
open class RKWebBridgeEvent private constructor(val type: String) {

    // 元数据：事件名称
    lateinit var module: String

    // 元数据：事件方法
    lateinit var method: String

    // 元数据：序列号
    lateinit var method_serial: Any

    // 请求参数
    lateinit var params: JSONObject

    /**
     * 转为事件内容
     */
    fun toEventString(): String {
        val json = JSONObject()
        // Only untyped instances from parse carry an empty type, so their output leaves out the
        // "type" key.
        if (type.isNotEmpty()) {
            json.put("type", type)
        }
        json.put("module", module)
        json.put("method", method)
        // Reading a lateinit field that was never set throws UninitializedPropertyAccessException,
        // so a hand-built instance must set all four fields first.
        json.put("method_serial", method_serial)
        json.put("params", params)
        return json.toString()
    }

    /**
     * 转为Response模型事件
     */
    fun toResponse(): Response {
        val response = Response()
        response.module = module
        response.method = method
        // params is left unset here, so a success or error builder must run before the response is
        // serialized.
        response.method_serial = method_serial
        return response
    }

    /**
     * @brief 事件请求模型
     */
    class Request : RKWebBridgeEvent(REQUEST) {
    }

    /**
     * @brief 事件响应模型
     */
    class Response : RKWebBridgeEvent(RESPONSE) {

        /**
         * @brief 事件响应成功 返回jsonobject
         */
        fun success(result: JSONObject): Response {
            // Every success and error builder replaces params with a fresh object, so if several
            // are chained only the last one counts.
            params = JSONObject()
            params.put("result", result)
            return this
        }

        /**
         * @brief 事件响应成功 返回string
         */
        fun success(result: String): Response {
            params = JSONObject()
            params.put("result", result)
            return this
        }


        /**
         * @brief 事件响应成功 返回默认string
         */
        fun successDefault():Response{
            params = JSONObject()
            params.put("result", "success")
            return this
        }

        /**
         * @brief 事件响应失败/错误
         * @param[in] code 错误类型码
         * @param[in] message 错误描述信息
         */
        fun error(code: String, message: String): Response {
            val error = JSONObject()
            error.put("code", code)
            error.put("message", message)

            // For example, errorSystem() yields params
            // {"error":{"code":"ERROR_SYSTEM","message":"Unknown system error."}}.
            params = JSONObject()
            params.put("error", error)
            return this
        }

        /**
         * @brief 事件响应失败/错误 无效的参数
         */
        fun errorInvalidateParam(): Response {
            return error("ERROR_INVALID_PARAMS", "The params is invalid.")
        }

        /**
         * @brief 事件响应失败/错误 无效的参数
         */
        fun errorInvalidateParam(message: String): Response {
            return error("ERROR_INVALID_PARAMS", message)
        }

        /**
         * @brief 事件响应失败/错误 不受支持的
         */
        fun errorUnsupported(): Response {
            return error("ERROR_UNSUPPORTED", "The request is unsupported.")

        }

        /**
         * @brief 事件响应失败/错误 不受支持的
         */
        fun errorUnsupported(message: String): Response {
            return error("ERROR_UNSUPPORTED", message)
        }

        /**
         * @brief 事件响应失败/错误 系统错误
         */
        fun errorSystem(): Response {
            return error("ERROR_SYSTEM", "Unknown system error.")
        }

        /**
         * @brief 事件响应失败/错误 系统错误
         */
        fun errorSystem(message: String): Response {
            return error("ERROR_SYSTEM", message)
        }
    }

    /**
     * @brief 事件推送模型
     */
    class Event : RKWebBridgeEvent(EVENT) {
    }

    companion object {

        /**
         * These are the accepted values of the "type" field, which parse matches against.
         */
        private const val EVENT = "event"
        private const val REQUEST = "request"
        private const val RESPONSE = "response"

        /**
         * 生成事件模型
         */
        fun toEvent(): Event {
            // Metadata starts blank so the event can be serialized before the caller fills in
            // module and method.
            val event = Event()
            event.module = ""
            event.method = ""
            event.method_serial = ""
            event.params = JSONObject()

            return event
        }

        /**
         * 解析事件模型
         */
        fun parse(jsonString: String): RKWebBridgeEvent {

            val json = JSONHelper.getJSONObject(jsonString)

            // A missing type becomes "", which matches no constant and falls to the untyped
            // branch.
            val type = json.optString("type", "")

            val event = when (type) {
                REQUEST -> Request()
                RESPONSE -> Response()
                EVENT -> Event()
                else -> RKWebBridgeEvent("")
            }

            event.module = json.optString("module", "")
            event.method = json.optString("method", "")
            // optString turns a numeric serial into text, so 7 becomes "7". A parsed serial is
            // therefore always a String, and "" when absent.
            event.method_serial = json.optString("method_serial", "")
            // optJSONObject yields null when "params" is missing or is not an object; an empty
            // object stands in then.
            event.params = json.optJSONObject("params") ?: JSONObject()

            return event
        }
    }
}
