package com.qualerix.mobile.lib.entity.event;

/**
 * The library released its session state.
 */
public class EventRelease {
}
