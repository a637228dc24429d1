/*
 * Lombok names the flag's getter isSuccess because it is a primitive boolean; check it before
 * reading data.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaDetailV3Data;

import lombok.Getter;

/** The media middleware's detail answer: success flag and the v3 detail data. */
@Getter
public class MediaWareDetailData extends BaseBean {
    private boolean success;
    private MediaDetailV3Data data;
}
