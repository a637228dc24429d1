/*
 * buildKvMap hands out a fresh builder on every call; each add method writes into that builder's
 * one JsonObject and returns the builder for chaining, and build turns the object into text.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Builds the flat key-value JSON object that app-server requests send as body or kvMap. */
public class KVMapParamsUtils {

    public static kvMapBuilder buildKvMap() {
        return new kvMapBuilder();
    }

    public static class kvMapBuilder {
        private final JsonObject json = new JsonObject();

        public kvMapBuilder addStringParams(String key, String value) {
            // A key that is already present gets its value replaced, so for duplicate keys the
            // last add wins.
            json.addProperty(key, value);
            return this;
        }

        public kvMapBuilder addIntParams(String key, int value) {
            json.addProperty(key, value);
            return this;
        }

        public kvMapBuilder addObjectParams(String key, Object value) {
            json.add(key, new Gson().toJsonTree(value));
            return this;
        }

        public String build() {
            return json.toString();
        }
    }
}
