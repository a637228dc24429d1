/*
 * Holds one int, music, with a setter and no getter; it is 0 until setMusic is called.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Content of "set_volume": the music volume.
 */
public class VolumeBean extends BaseBean {
    private int music;

    public void setMusic(int music) {
        this.music = music;
    }
}
