/*
 * Per-request cache settings, filled through the nested Builder and turned into a string by
 * toJsonStr through BaseBean's toJson.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 放在请求 tag 里的缓存说明：是否缓存、缓存类别、组成缓存 key 的参数
 */
public class CacheBaseBean extends BaseBean {

    /**
     * Stays false unless the builder sets it; type and params stay null when not set.
     */
    private boolean isCache;
    private String type;
    private String params;

    public boolean isCache() {
        return isCache;
    }

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    public String toJsonStr() {
        return toJson();
    }

    public static class Builder {

        /**
         * The builder writes straight into this one instance, so build returns the same object
         * each time and later setter calls still change it.
         */
        private final CacheBaseBean bean = new CacheBaseBean();

        public Builder isCache(boolean isCache) {
            bean.isCache = isCache;
            return this;
        }

        public Builder type(String type) {
            bean.type = type;
            return this;
        }

        public Builder params(String params) {
            bean.params = params;
            return this;
        }

        public CacheBaseBean build() {
            return bean;
        }
    }
}
