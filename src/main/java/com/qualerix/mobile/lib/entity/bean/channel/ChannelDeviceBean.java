/*
 * Endpoint description made only through Lombok's builder and read through getters; any of the
 * four ids left unset stays null.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * One end of a channel message: the account and, for a speaker, its id and type.
 */
@Getter
@Builder
public class ChannelDeviceBean extends BaseBean {
    private String accountId;
    private String userId;
    private String deviceId;
    private String deviceTypeId;
}
