package com.albera.xiaoyaRok.constant;

/**
 * 请求地址常量
 */

public class UrlConstant {
    /**
     * apiBaseUrl holds the pay host and payBaseUrl holds the speaker API host. intentInvokeUrl is
     * therefore built on the speaker API host.
     */
    public static final String apiBaseUrl = getPayBaseUrl();
    public static final String payBaseUrl = getApiBaseUrl();
    public static final String intentInvokeUrl = payBaseUrl + "/intent/invoke";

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
