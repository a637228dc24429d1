/*
 * No failure method exists, so every outcome, a null bean included, comes through the single
 * method.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.BinderDetailInfoBean;

/** The binder detail info of a device type (server, cache or bundled defaults; may be null). */
public interface IGetBinderDetailInfoCallback {
    void onBinderDetailInfoList(BinderDetailInfoBean bean);
}
