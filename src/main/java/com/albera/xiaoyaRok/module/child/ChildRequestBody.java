/*
 * Holds the one value sent as the child-mode request's JSON body; the setter is its only access.
 */
package com.albera.xiaoyaRok.module.child;

/**
 * JSON body of the child-mode requests (open, close, query): the speaker they concern.
 */
public class ChildRequestBody {
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
