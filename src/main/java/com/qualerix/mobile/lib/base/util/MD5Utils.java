/*
 * Hex MD5 digests of text, and a request signature built from sorted headers and a token.
 */
package com.qualerix.mobile.lib.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {

    /** Lower-case hex MD5 of the UTF-8 bytes; an empty string for null. */
    public static String getMD5String(String str) {
        // Null gives an empty string, not a digest.
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte positive, e.g. -1 gives ff rather than
                // ffffffff; %02x pads 10 to 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** Signs the headers: MD5 of "key=value&..." in key order, followed by "&token=" and the token. */
    public static String sign(Map<String, String> headers, String token) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys, so the signature does not depend on the map's own order, and a
        // null key throws; e.g. {b=2, a=1} with token t hashes "a=1&b=2&token=t".
        for (Map.Entry<String, String> entry : new TreeMap<>(headers).entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // A null token adds the text "null".
        builder.append("token=").append(token);
        return getMD5String(builder.toString());
    }
}
