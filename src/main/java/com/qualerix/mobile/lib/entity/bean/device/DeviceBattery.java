/*
 * Holds a device's battery snapshot (whether it has a battery, whether AC power is connected,
 * charge percent and temperature) and passes it through Android Parcel. writeToParcel and the
 * Parcel constructor must agree on field order, and getPercent turns the stored float into a whole
 * number.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

public class DeviceBattery extends BaseBean implements Parcelable {

    private boolean hasBattery;
    private boolean isAcConnected;
    private float percent;
    private float batteryTemperature;


    @Override
    public String toString() {
        return "DeviceBattery{" +
                ", hasBattery=" + hasBattery +
                ", percent=" + percent +
                ", isAcConnected=" + isAcConnected +
                ", batteryTemperature=" + batteryTemperature +
                '}';
    }

    public boolean isHasBattery() {
        return hasBattery;
    }

    public void setHasBattery(boolean hasBattery) {
        this.hasBattery = hasBattery;
    }

    public boolean isAcConnected() {
        return isAcConnected;
    }

    public void setAcConnected(boolean acConnected) {
        isAcConnected = acConnected;
    }

    /**
     * percent - 0.5 is computed as a double and Math.round adds the half back, so the result is
     * the floor of percent. For example, 87.9 gives 87 and 87.0 also gives 87; it never rounds up.
     */
    public long getPercent() {
        return Math.round(percent - 0.5);
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getBatteryTemperature() {
        return batteryTemperature;
    }

    public void setBatteryTemperature(float batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    /**
     * An int argument picks this overload and is widened to float, so 35 is stored as 35.0.
     */
    public void setBatteryTemperature(int batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public DeviceBattery() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0, and the constructor below reads them back as
        // true for any non-zero byte, in this same order.
        dest.writeByte(this.hasBattery ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.percent);
        dest.writeByte(this.isAcConnected ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.batteryTemperature);
    }

    protected DeviceBattery(Parcel in) {
        this.hasBattery = in.readByte() != 0;
        this.percent = in.readFloat();
        this.isAcConnected = in.readByte() != 0;
        this.batteryTemperature = in.readFloat();
    }

    public static final Parcelable.Creator<DeviceBattery> CREATOR = new Parcelable.Creator<DeviceBattery>() {
        @Override
        public DeviceBattery createFromParcel(Parcel source) {
            return new DeviceBattery(source);
        }

        @Override
        public DeviceBattery[] newArray(int size) {
            return new DeviceBattery[size];
        }
    };
}
