/*
 * Holds a room's home id, name, id and device list, and can cross process boundaries as an Android
 * Parcelable. writeToParcel and the Parcel constructor must move the four fields in the same
 * order. Equality is keyed on id, falling back to name.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class CurrentRoomBean extends BaseBean implements Parcelable {
    private String homeId;
    private String name;
    private String id;
    private List<SmartDeviceBean> devices;
    /**
     * Android reads this static field to rebuild instances from a Parcel.
     */
    public static final Creator<CurrentRoomBean> CREATOR = new CurrentRoomBeanCreator();

    public CurrentRoomBean() {
    }

    public String getHomeId() {
        return this.homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SmartDeviceBean> getDevices() {
        return this.devices;
    }

    public void setDevices(List<SmartDeviceBean> devices) {
        this.devices = devices;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.homeId);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeTypedList(this.devices);
    }

    /**
     * A devices list written as null comes back as null, because writeTypedList and
     * createTypedArrayList both carry that case.
     */
    protected CurrentRoomBean(Parcel in) {
        this.homeId = in.readString();
        this.name = in.readString();
        this.id = in.readString();
        this.devices = in.createTypedArrayList(SmartDeviceBean.CREATOR);
    }

    /**
     * Example: ids "r1" and "r1" are equal whatever the names, and ids "r1" and "r2" are unequal
     * even with the same name. If either id is null, the names decide. If neither pair is fully
     * non-null, the result is false, even when an object is compared with itself.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof CurrentRoomBean) {
                if (this.id != null && ((CurrentRoomBean) obj).getId() != null) {
                    return ((CurrentRoomBean) obj).getId().equals(this.id);
                }

                if (this.name != null && ((CurrentRoomBean) obj).getName() != null) {
                    return ((CurrentRoomBean) obj).getName().equals(this.name);
                }
            }

            return false;
        }
    }

    public String toString() {
        return "CurrentRoomBean{id=" + this.id + ", name='" + this.name + '\'' + ", homeId='" + this.homeId + '\'' + ", devices='" + this.devices + '\'' + '}';
    }
}
