/*
 * Forwards switch checked-state changes, with the button and new state, to the item view's
 * switchCheckedListener, and ignores them while that listener is null.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.widget.CompoundButton;

class SwitchCheckedAdapter implements CompoundButton.OnCheckedChangeListener {
    CommonItemView commonItemView;

    // Adapter实现方法
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(commonItemView.switchCheckedListener != null) {
            commonItemView.switchCheckedListener.onSwitchCheckedChanged(buttonView, isChecked);
        }
    }

}
