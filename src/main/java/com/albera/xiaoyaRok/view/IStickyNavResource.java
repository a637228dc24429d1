/*
 * Supplies the view id used for sticky navigation.
 */
package com.albera.xiaoyaRok.view;

import android.support.annotation.IdRes;

public interface IStickyNavResource {

    @IdRes
    int getNavResId();
}
