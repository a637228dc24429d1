/*
 * Builds CurrentRoomBean instances and typed arrays for the Android parcel system.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a CurrentRoomBean in the order CurrentRoomBean.writeToParcel writes it: homeId, name, id. */
class CurrentRoomBeanCreator implements Parcelable.Creator<CurrentRoomBean> {

    @Override
    public CurrentRoomBean createFromParcel(Parcel source) {
        CurrentRoomBean bean = new CurrentRoomBean();
        // A parcel stores no field names, so reordering these three reads would put each string
        // into the wrong field.
        bean.setHomeId(source.readString());
        bean.setName(source.readString());
        bean.setId(source.readString());
        return bean;
    }

    @Override
    public CurrentRoomBean[] newArray(int size) {
        return new CurrentRoomBean[size];
    }
}
