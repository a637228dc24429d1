/*
 * Mutable pair of a string key and a string value, both null until set; equality stays
 * identity-based because equals is not overridden.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

public class KeyValuePair {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
