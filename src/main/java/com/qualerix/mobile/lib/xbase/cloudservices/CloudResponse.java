/*
 * Wraps one cloud service answer: a success flag, a status code and error message, the data of the
 * caller's type T, and a device id and master id. All fields are read-only through getters, and
 * success reads false when unset.
 */
package com.qualerix.mobile.lib.xbase.cloudservices;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 云服务（uniformEntry）应答的信封，data 为业务数据
 */
public class CloudResponse<T> extends BaseBean {

    private boolean success;
    private String statusCode;
    private String errorMessage;
    private T data;
    private String deviceId;
    private String masterId;

    public boolean isSuccess() {
        return success;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMasterId() {
        return masterId;
    }
}
