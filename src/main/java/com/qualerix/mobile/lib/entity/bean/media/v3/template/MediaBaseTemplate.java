/*
 * Holds a single style string marked with Gson's Expose, with a getter and setter and no other
 * state.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.template;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.BaseBean;

public class MediaBaseTemplate extends BaseBean {

    @Expose
    private String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

}
