/*
 * Writes text to the debug log, re-indenting it with two spaces when it parses as a JSON object or
 * array. Text that does not parse, including null, is logged unchanged.
 */
package com.albera.xiaoyaRok.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs a text, indented when it is a JSON object or array.
 */
public class JsonLogUtil {

    public static void log(String tag, String data) {
        String text = data;
        try {
            // Trimming lets text with leading whitespace still count as JSON. A null data throws
            // here and is caught, and the log then shows "null".
            String trimmed = data.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // not JSON: logged as it is
        }
        LogUtil.logDebug(tag, text);
    }
}
