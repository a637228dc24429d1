/*
 * Builds, in one call, the socket factory and trust manager pair that OkHttp needs for TLS; every
 * failure comes out as an IllegalStateException.
 */
package com.qualerix.mobile.lib.base.http;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL set-up for OkHttp: trusts the given certificates (self-made server certificates), else the
 * platform's; a BKS key store, if given, holds the client key.
 */
public class HttpsCertUtils {

    /**
     * Filled together by getSSLParams, where the factory comes from a context built on this same
     * trust manager.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSSLParams(String protocol, InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = null;
            // With no certificates the store stays null, and a trust manager factory initialised
            // with null uses the platform's default trusted authorities.
            if (certificates != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) makes an empty store, which then holds only the given certificates,
                // under the aliases cert0, cert1 and so on.
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // Each stream is read for one certificate and is not closed here.
                    trustStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore keyStore = KeyStore.getInstance("BKS");
                // The same password opens both the store and its private key.
                keyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(keyStore, password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            // If several X509 managers are returned, the last one is kept.
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    params.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance(protocol);
            // A null SecureRandom lets the platform pick its default source.
            context.init(keyManagers, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = context.getSocketFactory();
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("Can't set up SSL", e);
        }
    }
}
