/*
 * Groups a list of HomeButtonBean with one HomeHeadTipBean.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.homebase.bean.HomeButtonBean;

import java.util.List;

public class HomeHeadActionBean extends BaseBean {
    private List<HomeButtonBean> buttons;
    private HomeHeadTipBean tip;

    public HomeHeadActionBean() {
    }

    public List<HomeButtonBean> getButtons() {
        return this.buttons;
    }

    public void setButtons(List<HomeButtonBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * Creates and stores an empty tip on first access, so this getter never returns null, even
     * after setTip(null). Changes made to the returned tip are kept in this bean.
     */
    public HomeHeadTipBean getTip() {
        if (this.tip == null) {
            this.tip = new HomeHeadTipBean();
        }

        return this.tip;
    }

    public void setTip(HomeHeadTipBean tip) {
        this.tip = tip;
    }
}
