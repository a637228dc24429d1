package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Posted when the device channel (MQTT) has connected. */
public class EventChannelConnect extends BaseBean {
}
