/*
 * Pairs a publish request with its callback so ChannelCenter can queue it while offline and
 * publish it later.
 */
package com.qualerix.mobile.lib.xbase.channel;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
class ChannelPublishCacheBean extends BaseBean {

    private ChannelPublishBean publishBean;
    private IChannelPublishCallback callback;
}
