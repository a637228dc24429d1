package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The answer of pinging a smart device (no fields are read). */
public class PingData extends BaseBean {
}
