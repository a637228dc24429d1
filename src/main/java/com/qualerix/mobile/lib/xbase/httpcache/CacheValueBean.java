/*
 * A response body string and the time it was saved, with no setters; DiskCache stores it as JSON
 * and reads it back with JSONHelper.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 磁盘缓存的一条：应答内容和保存时间
 */
public class CacheValueBean extends BaseBean {

    private String responseStr;
    private long saveTime;

    public CacheValueBean(String responseStr, long saveTime) {
        this.responseStr = responseStr;
        this.saveTime = saveTime;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public long getSaveTime() {
        return saveTime;
    }
}
