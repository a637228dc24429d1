/*
 * Adds the values payload to the inherited result fields; values is null when the answer carries
 * none.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

/**
 * A device's user custom config (v2).
 */
public class CustomConfigResponseV2 extends CustomConfigBaseResponseV2 {
    private CustomConfigV2 values;

    public CustomConfigV2 getValues() {
        return values;
    }
}
