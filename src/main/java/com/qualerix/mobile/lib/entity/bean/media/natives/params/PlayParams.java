/*
 * Index and list are fixed by the constructor and have no setters. The version starts null and is
 * set afterwards through its Lombok setter.
 */
package com.qualerix.mobile.lib.entity.bean.media.natives.params;

import java.util.List;

import lombok.Setter;

/** Play list sent to a native media app on the device: the items, the one to start at, and the protocol version. */
public class PlayParams<T> {
    private final int index;
    private final List<T> list;
    @Setter
    private String version;

    public PlayParams(int index, List<T> list) {
        this.index = index;
        this.list = list;
    }
}
