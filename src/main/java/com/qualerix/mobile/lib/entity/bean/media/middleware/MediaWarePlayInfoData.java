package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.template.MediaEventTemplate;

import lombok.Getter;

/** The media middleware's play info: what plays and its state. */
@Getter
public class MediaWarePlayInfoData extends BaseBean {
    private MediaEventTemplate data;
}
