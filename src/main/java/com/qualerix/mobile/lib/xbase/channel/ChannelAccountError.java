/*
 * Holds an error code and message, created through a Lombok builder, read through generated
 * getters and changed through the two explicit setters.
 */
package com.qualerix.mobile.lib.xbase.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
class ChannelAccountError extends BaseBean {

    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
