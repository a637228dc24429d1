package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A suggested phrase for calling a contact (no fields are read). */
public class ContactSuggest extends BaseBean {
}
