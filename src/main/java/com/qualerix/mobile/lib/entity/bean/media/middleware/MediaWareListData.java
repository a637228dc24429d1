package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaListV3Data;

import lombok.Getter;

/** The media middleware's list page: whether it succeeded and the page. */
@Getter
public class MediaWareListData extends BaseBean {
    private boolean success;
    private MediaListV3Data data;
}
