package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The notification bar of the smart-home page. No fields are read. */
public class NotificationBean extends BaseBean {
}
