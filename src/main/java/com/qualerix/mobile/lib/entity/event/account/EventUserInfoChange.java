package com.qualerix.mobile.lib.entity.event.account;

/** Posted when the user's profile was fetched or updated. */
public class EventUserInfoChange {
}
