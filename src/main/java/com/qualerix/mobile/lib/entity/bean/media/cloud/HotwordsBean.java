/*
 * Parcels no data, so passing it through an Intent or Bundle yields a new empty HotwordsBean. If
 * fields are added, writes and reads must keep the same order.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A hot search word of the all-in search (no fields are read). */
public class HotwordsBean extends BaseBean implements Parcelable {

    public static final Creator<HotwordsBean> CREATOR = new Creator<HotwordsBean>() {
        @Override
        public HotwordsBean createFromParcel(Parcel source) {
            return new HotwordsBean();
        }

        @Override
        public HotwordsBean[] newArray(int size) {
            return new HotwordsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
