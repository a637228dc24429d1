/*
 * Lombok generates a nested class named Builder, with one setter per field and a build method. No
 * getters are declared here. Fields that are not set stay null, or zero for timestamp, type and
 * level.
 */
package com.qualerix.mobile.lib.xbase.ut.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

/**
 * 一条埋点数据：公共信息（系统、应用、账号、设备）加事件名、描述和最多三组键值
 */
@Builder(builderClassName = "Builder")
public class UTRequestData extends BaseBean {
    private String osVersion;
    private String uuid;
    private long timestamp;
    private String imei;
    private String brand;
    private String userId;
    private String appKey;
    private String appId;
    private String appVersion;
    private String version;
    private String packageName;
    private int type;
    private int level;
    private String deviceId;
    private String deviceTypeId;
    private String eventName;
    private String description;
    private String key1;
    private String value1;
    private String key2;
    private String value2;
    private String key3;
    private String value3;
}
