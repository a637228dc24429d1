/*
 * Read-only through Lombok getters; active is a plain boolean, so it reads false when unset, and
 * showTime reads 0.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The launch-screen ad: its image, name, link, whether it is on, and how long it shows. */
@Getter
public class LaunchAdBean extends BaseBean {
    private String imageUrl;
    private boolean active;
    private String name;
    private String linkUrl;
    private int showTime;
}
