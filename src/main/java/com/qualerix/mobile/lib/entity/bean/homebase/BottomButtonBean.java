package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The bottom button of the smart-home page. No fields are read. */
public class BottomButtonBean extends BaseBean {
}
