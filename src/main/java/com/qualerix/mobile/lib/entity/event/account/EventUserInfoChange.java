package com.qualerix.mobile.lib.entity.event.account;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Posted when the account's profile has changed. */
public class EventUserInfoChange extends BaseBean {
}
