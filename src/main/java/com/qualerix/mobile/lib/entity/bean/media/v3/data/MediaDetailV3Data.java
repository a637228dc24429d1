/*
 * Groups the parts of a detail response: an info header, a MediaDetailListBean page and an
 * EmptyBean, each stored as given under an RCBaseBean parent. Any of the three may be null;
 * nothing here chooses between them or checks that one is present.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.media.EmptyBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaDetailInfoBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaDetailListBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

public class MediaDetailV3Data extends RCBaseBean {


    private MediaDetailInfoBean info;
    /**
     * The paged list; its own pageEnd flag and itemTotalCount carry the paging state, not this
     * class.
     */
    private MediaDetailListBean list;

    private EmptyBean empty;

    public MediaDetailInfoBean getInfo() {
        return info;
    }

    public void setInfo(MediaDetailInfoBean info) {
        this.info = info;
    }

    public MediaDetailListBean getList() {
        return list;
    }

    public void setList(MediaDetailListBean list) {
        this.list = list;
    }

    public EmptyBean getEmpty() {
        return empty;
    }

    public void setEmpty(EmptyBean empty) {
        this.empty = empty;
    }

    @Override
    public String toString() {
        return "MediaDetailV3Data{" +
                "info=" + info +
                ", list=" + list +
                ", empty=" + empty +
                '}';
    }
}
