package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A suggested contact hot word; passed on as parsed.
 */
public class ContactSuggest extends BaseBean {
}
