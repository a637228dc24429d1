/*
 * Returns a list of DriverCategoryBean entries on success, and on failure passes the error code
 * and message instead.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.DriverCategoryBean;

import java.util.List;

public interface IGetDriverCategoryCallback {
    void onSucceed(List<DriverCategoryBean> driverCategoryList);

    void onFailed(String errorCode, String errorMessage);
}
