package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The media middleware's envelope: the answer as JSON text. */
@Getter
public class MediaWareResponse extends BaseBean {
    private String response;
}
