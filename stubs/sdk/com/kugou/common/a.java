// Stand-in for the KuGou music SDK, which is not served: only the members this app calls.
// This is the SDK's (obfuscated) holder of the registered app id and secret, as the app reaches it.
package com.kugou.common;

public class a {
    private static final a instance = new a();
    String appId, appSecret;

    public static a e() {
        return instance;
    }

    /** The registered app id. */
    public String a() {
        return appId;
    }

    /** The registered app secret. */
    public String b() {
        return appSecret;
    }

    public void set(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
