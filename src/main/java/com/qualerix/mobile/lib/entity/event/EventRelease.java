package com.qualerix.mobile.lib.entity.event;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Posted when the library releases its state (sign-out, token lost). */
public class EventRelease extends BaseBean {
}
