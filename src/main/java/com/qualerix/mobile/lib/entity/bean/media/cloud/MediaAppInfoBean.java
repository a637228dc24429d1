/*
 * The parcel form is empty: writeToParcel stores nothing, and createFromParcel ignores the parcel
 * and returns a new bean. Both sides must change together to carry data.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A media app of the all-in search (no fields are read). */
public class MediaAppInfoBean extends BaseBean implements Parcelable {

    public static final Creator<MediaAppInfoBean> CREATOR = new Creator<MediaAppInfoBean>() {
        @Override
        public MediaAppInfoBean createFromParcel(Parcel source) {
            return new MediaAppInfoBean();
        }

        @Override
        public MediaAppInfoBean[] newArray(int size) {
            return new MediaAppInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; the flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
