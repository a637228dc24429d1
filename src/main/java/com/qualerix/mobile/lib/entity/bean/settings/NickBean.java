package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A nick name of a contact (no fields are read). */
public class NickBean extends BaseBean {
}
