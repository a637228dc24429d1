/*
 * Turns any click into onItemClick on the item view's onCommonClickListener, passing the
 * CommonItemView itself rather than the clicked view.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.view.View;

class CommonClickAdapter implements View.OnClickListener {
    CommonItemView commonItemView;

    // Adapter实现方法
    @Override
    public void onClick(View v) {
        commonItemView.onCommonClickListener.onItemClick(commonItemView);
    }

}
