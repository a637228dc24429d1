/*
 * Base class whose toString returns JSONHelper's JSON of the object, so every subclass prints as
 * JSON. The versioned toJson passes its number on to JSONHelper.
 */
package com.qualerix.mobile.lib.entity;

import com.qualerix.mobile.lib.base.json.JSONHelper;

/**
 * Base of the beans: a bean prints as its JSON.
 */
public class BaseBean {

    public String toJson() {
        return JSONHelper.toJson(this);
    }

    /** The JSON of the bean's fields for that @Since/@Until version. */
    public String toJson(double version) {
        return JSONHelper.toJson(version, this);
    }

    @Override
    public String toString() {
        // Any logging or string concatenation of a bean goes through JSON serialization.
        return toJson();
    }
}
