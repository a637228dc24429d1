package com.qualerix.mobile.lib.entity.event.channel;

/**
 * The device channel was lost or stopped.
 */
public class EventChannelDisconnect {
}
