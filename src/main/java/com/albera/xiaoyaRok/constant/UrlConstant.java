package com.albera.xiaoyaRok.constant;

/**
 * 请求地址常量
 */

public class UrlConstant {
    /**
     * apiBaseUrl holds the speaker API host and payBaseUrl the pay host. intentInvokeUrl is built on
     * the speaker API host.
     */
    public static final String apiBaseUrl = getApiBaseUrl();
    public static final String payBaseUrl = getPayBaseUrl();
    public static final String intentInvokeUrl = apiBaseUrl + "/intent/invoke";

    public static String getApiBaseUrl() {
        String url = null;
        url = "http://api.speaker.ainirobot.com";
        return url;
    }

    public static String getPayBaseUrl() {
        String url = null;
        url = "https://pay.ainirobot.com:8443";
        return url;
    }
}
