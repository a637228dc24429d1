package com.qualerix.mobile.lib.entity.event;

/**
 * The user signed out.
 */
public class EventUserLogout {
}
