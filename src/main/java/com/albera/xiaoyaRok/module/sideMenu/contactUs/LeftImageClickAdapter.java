/*
 * Turns any click into onLeftImageViewClick on the item view's leftImageClickListener; the clicked
 * view is not passed on.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.view.View;

class LeftImageClickAdapter implements View.OnClickListener {
    CommonItemView commonItemView;

    // Adapter实现方法
    @Override
    public void onClick(View v) {
        commonItemView.leftImageClickListener.onLeftImageViewClick();
    }

}
