/*
 * Parcels as an empty shell: writeToParcel writes nothing and CREATOR returns a new bean. A field
 * must be written and read back in the same order to survive parceling.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The driver (plug-in) that controls a smart device. No fields are read. */
public class DriverBean extends BaseBean implements Parcelable {

    public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
        @Override
        public DriverBean createFromParcel(Parcel source) {
            return new DriverBean();
        }

        @Override
        public DriverBean[] newArray(int size) {
            return new DriverBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
