/*
 * There is no failure method, so every outcome, an empty or null list included, arrives through
 * the one list method.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.BinderBriefInfoBean;

import java.util.List;

/** The binder brief info list (server, cache or bundled defaults; may be null). */
public interface IGetBinderBriefInfoCallback {
    void onBinderBriefInfoList(List<BinderBriefInfoBean> list);
}
