package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Posted when the device channel (MQTT) has disconnected. */
public class EventChannelDisconnect extends BaseBean {
}
