package com.qualerix.mobile.lib.entity.event;

/** Posted when the library releases its resources (logout, invalid session). */
public class EventRelease {
}
