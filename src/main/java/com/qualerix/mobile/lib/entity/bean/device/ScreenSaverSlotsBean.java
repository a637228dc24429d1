/*
 * Slots object filled by setType and setParams, with ParamsBean wrapping the url list, so the
 * structure nests as type, then params holding url. There are no getters, and the int type
 * defaults to 0 when never set.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * Slots of the "set_idle_type" command: the screen saver type and, for an album, its photo URLs.
 */
public class ScreenSaverSlotsBean extends BaseBean {
    private int type;
    private ParamsBean params;

    public void setType(int type) {
        this.type = type;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean extends BaseBean {
        private List<String> url;

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
