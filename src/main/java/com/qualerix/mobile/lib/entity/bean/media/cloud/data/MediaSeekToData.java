/*
 * The offset is held as a string, so callers must parse it before doing arithmetic.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import lombok.Getter;

/** A media app's answer to a seek: the new play offset. */
@Getter
public class MediaSeekToData extends RCBaseBean {
    private String offset;
}
