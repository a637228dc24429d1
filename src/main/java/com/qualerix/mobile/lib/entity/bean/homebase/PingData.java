package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The answer of pinging a home device. Nothing reads its fields.
 */
public class PingData extends BaseBean {
}
