package com.qualerix.mobile.lib.base.http;

import okhttp3.Dns;

/**
 * A host name resolver the app can register for the shared OkHttp client (HttpRequest.registerDNS).
 */
public interface DNS extends Dns {
}
