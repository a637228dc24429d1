package com.qualerix.mobile.lib.entity.event.channel;

/**
 * The device channel is connected and subscribed.
 */
public class EventChannelConnect {
}
