/*
 * The device id field is named form, so its builder method and getter are form() and getForm().
 */
package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker signed in to the channel (topic "login"); form = its device id.
 */
@Getter
@Builder
public class EventLogin extends BaseBean {
    private String form;
    private String text;
}
