/*
 * Nothing here parses the response string; a caller must decode it before using its fields.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The media middleware's wrapper: its payload arrives as a JSON string. */
@Getter
public class MediaWareResponse extends BaseBean {
    private String response;
}
