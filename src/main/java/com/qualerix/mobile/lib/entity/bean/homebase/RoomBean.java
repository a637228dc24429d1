/*
 * A parceled RoomBean carries no data: CREATOR builds a new empty bean and writeToParcel adds
 * nothing, so the two must change together.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A room of the smart home. No fields are read. */
public class RoomBean extends BaseBean implements Parcelable {

    /**
     * Required by Parcelable; newArray just allocates a typed array of the given size.
     */
    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel source) {
            return new RoomBean();
        }

        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
