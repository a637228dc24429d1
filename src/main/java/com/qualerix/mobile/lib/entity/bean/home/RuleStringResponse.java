package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The answer of updating or deleting a correction (its body is not read). */
public class RuleStringResponse extends BaseBean {
}
