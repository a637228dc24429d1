package com.qualerix.mobile.lib.entity.bean.media.cloud.template;

import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import lombok.Getter;
import lombok.Setter;

/** The media the device plays (cloud media item) and its play state. */
@Getter
@Setter
public class MediaEventTemplate extends RCBaseBean {
    private MediaItem item;
    private MediaPlayControlInfo controlInfo;

    public static class Builder {
        private final MediaEventTemplate template = new MediaEventTemplate();

        public Builder mediaItem(MediaItem mediaItem) {
            template.item = mediaItem;
            return this;
        }

        public MediaEventTemplate build() {
            return template;
        }
    }
}
