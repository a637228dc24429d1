package com.qualerix.mobile.lib.entity.bean.media;

import com.qualerix.mobile.lib.entity.BaseBean;

/** What a media detail page shows when it has no items (no fields are read). */
public class EmptyBean extends BaseBean {
}
