package com.qualerix.mobile.lib.entity.bean.media.natives.params;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Setter;

/** What a native media app on the device is to play: the list, where to start, and the params version. */
public class PlayParams<T> extends BaseBean {
    private final int index;
    private final List<T> list;
    @Setter
    private String version;

    public PlayParams(int index, List<T> list) {
        this.index = index;
        this.list = list;
    }
}
