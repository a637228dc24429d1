/*
 * Same shape as the detail answer: read isSuccess first, since it defaults to false and data
 * defaults to null.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaHomeV3Data;

import lombok.Getter;

/** The media middleware's home answer: success flag and the v3 home data. */
@Getter
public class MediaWareHomeData extends BaseBean {
    private boolean success;
    private MediaHomeV3Data data;
}
