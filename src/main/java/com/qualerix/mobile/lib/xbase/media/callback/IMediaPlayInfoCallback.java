/*
 * onSucceed may receive null, as noted above, so implementations must check data before reading
 * the template.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;

/** What the device plays, from the media middleware (null when nothing plays). */
public interface IMediaPlayInfoCallback {
    void onSucceed(MediaEventTemplate data);

    void onFailed(String errorCode, String errorMessage);
}
