/*
 * Produces 32 lowercase hex characters: the 36-character UUID text without its four dashes.
 */
package com.qualerix.mobile.lib.base.util;

import java.util.UUID;

public class UUIDUtils {

    /** A random UUID without dashes, used as request tag, message id and trace id. */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
