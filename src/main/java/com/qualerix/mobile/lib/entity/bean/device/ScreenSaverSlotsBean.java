package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Setter;

/** Slots of the screen-saver intent: the type (101 = album) and its params (the photo urls). */
@Setter
public class ScreenSaverSlotsBean extends BaseBean {
    private int type;
    private ParamsBean params;

    @Setter
    public static class ParamsBean extends BaseBean {
        private List<String> url;
    }
}
