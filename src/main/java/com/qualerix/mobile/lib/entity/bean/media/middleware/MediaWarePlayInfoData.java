/*
 * Unlike the other middleware answers, it has no success flag; the play template is read through a
 * Lombok getter.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;

import lombok.Getter;

/** The media middleware's play info answer: what the device plays. */
@Getter
public class MediaWarePlayInfoData extends BaseBean {
    private MediaEventTemplate data;
}
