package com.qualerix.mobile.lib.entity.event;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The session ended from outside: signed in elsewhere or the token could not be refreshed.
 */
public class EventUserLoginInvalid extends BaseBean {
}
