package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A title button of a media template (no fields are read). */
public class ButtonsBean extends BaseBean {
}
