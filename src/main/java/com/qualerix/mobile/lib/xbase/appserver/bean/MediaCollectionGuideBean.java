/*
 * Carries a media collection guide: a limit number, a support flag, an authorization entry with a
 * type and a linked URL, a jump URL and a list of MediaItem objects. The setters and getters just
 * store and return fields. Parcelling writes limitNum and then the typed item list, and the Parcel
 * constructor reads them back in that order through MediaItem.CREATOR.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;

import java.util.List;

public class MediaCollectionGuideBean extends BaseBean implements Parcelable {
    private String limitNum ;
    private boolean support;
    private MediaAuthBean auth;
    private String jumpUrl;

    private List<MediaItem> items;

    public void setAuth(MediaAuthBean auth) {
        this.auth = auth;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public MediaAuthBean getAuth() {
        return auth;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isSupport() {
        return support;
    }

    protected MediaCollectionGuideBean(Parcel in) {
        limitNum = in.readString();
        // createTypedArrayList needs the element CREATOR to rebuild each MediaItem; a null list
        // written by writeTypedList comes back as null.
        this.items = in.createTypedArrayList(MediaItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(limitNum);
        // Must stay in step with the constructor above: the string first, then the typed list.
        dest.writeTypedList(items);
    }

    public final static Creator<MediaCollectionGuideBean> CREATOR = new Creator<MediaCollectionGuideBean>() {

        @Override
        public MediaCollectionGuideBean createFromParcel(Parcel in) {
            return new MediaCollectionGuideBean(in);
        }

        @Override
        public MediaCollectionGuideBean[] newArray(int size) {
            return new MediaCollectionGuideBean[size];
        }
    };

    /**
     * A non-static inner class, so each instance is bound to an enclosing MediaCollectionGuideBean
     * and cannot be constructed without one.
     */
    public class MediaAuthBean extends BaseBean {
        String type;
        String linkedUrl ;

        public void setLinkedUrl(String linkedUrl) {
            this.linkedUrl = linkedUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getLinkedUrl() {
            return linkedUrl;
        }
    }

}
