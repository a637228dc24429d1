package com.qualerix.mobile.lib.entity.event;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Posted when the channel reports that the account's sign-in is no longer valid. */
public class EventUserLoginInvalid extends BaseBean {
}
