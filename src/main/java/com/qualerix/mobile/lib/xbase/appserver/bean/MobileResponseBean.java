/*
 * Unlike the other beans it does not extend BaseBean; T is the payload type, and Lombok adds
 * getters only.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import lombok.Getter;

/** The app server's answer envelope: code ("SUCCESS" on success), message and the payload object. */
@Getter
public class MobileResponseBean<T> {
    private String code;
    private String message;
    private T object;
}
