/*
 * Lombok gives getters and setters for both fields; either stays null when nothing fills it.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** App config from the app server: the binder config and the internal (media) app list. */
@Getter
@Setter
public class AppConfigBean extends BaseBean {
    private BinderConfig binderConfig;
    private List<InternalAppBean> internalAppList;
}
