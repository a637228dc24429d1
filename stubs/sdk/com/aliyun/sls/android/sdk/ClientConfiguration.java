// Stand-in for the Aliyun SLS log SDK, which is not served: only the members this app calls.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy { WWAN_OR_WIFI, WIFI_ONLY }

    int connectionTimeout = 15000, socketTimeout = 15000, maxConcurrentRequest = 5, maxErrorRetry = 2;
    boolean cachable;
    NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int ms) { connectionTimeout = ms; }

    public void setSocketTimeout(int ms) { socketTimeout = ms; }

    public void setMaxConcurrentRequest(int n) { maxConcurrentRequest = n; }

    public void setMaxErrorRetry(int n) { maxErrorRetry = n; }

    public void setCachable(boolean cachable) { this.cachable = cachable; }

    public void setConnectType(NetworkPolicy policy) { connectType = policy; }
}
