/*
 * Pairs a success flag, false by default, with the list data, null by default; Lombok adds
 * isSuccess and getData.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaListV3Data;

import lombok.Getter;

/** The media middleware's list answer: success flag and the v3 list data. */
@Getter
public class MediaWareListData extends BaseBean {
    private boolean success;
    private MediaListV3Data data;
}
