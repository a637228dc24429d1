/*
 * Turns any click into onRightImageViewClick on the item view's rightImageClickListener; the
 * clicked view is not passed on.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.view.View;

class RightImageClickAdapter implements View.OnClickListener {
    CommonItemView commonItemView;

    // Adapter实现方法
    @Override
    public void onClick(View v) {
        commonItemView.rightImageClickListener.onRightImageViewClick();
    }

}
