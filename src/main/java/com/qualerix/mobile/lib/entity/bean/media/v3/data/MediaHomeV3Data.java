/*
 * Holds a home screen's list of MediaComponentItem components together with a MediaAuthItem under
 * an RCBaseBean parent, through plain accessors with no checks.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.media.v3.MediaComponentItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaAuthItem;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

public class MediaHomeV3Data extends RCBaseBean {

    private List<MediaComponentItem> components;
    private MediaAuthItem auth;

    public MediaAuthItem getAuth() {
        return auth;
    }

    public void setAuth(MediaAuthItem auth) {
        this.auth = auth;
    }

    public List<MediaComponentItem> getComponents() {
        return components;
    }

    /**
     * Keeps the list reference given, so later changes to that list are visible through
     * getComponents; null is stored as is.
     */
    public void setComponents(List<MediaComponentItem> components) {
        this.components = components;
    }

    @Override
    public String toString() {
        return "MediaHomeV3Data{" +
                "components=" + components +
                ", auth=" + auth +
                '}';
    }
}
