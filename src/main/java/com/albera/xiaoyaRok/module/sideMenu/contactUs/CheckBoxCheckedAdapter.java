/*
 * Forwards a check box's checked-state changes, with the button and new state, to the item view's
 * checkBoxCheckedListener; while that listener is null the change is ignored.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.widget.CompoundButton;

class CheckBoxCheckedAdapter implements CompoundButton.OnCheckedChangeListener {
    CommonItemView commonItemView;

    // Adapter实现方法
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(commonItemView.checkBoxCheckedListener != null) {
            commonItemView.checkBoxCheckedListener.onCheckBoxCheckedChanged(buttonView, isChecked);
        }
    }

}
