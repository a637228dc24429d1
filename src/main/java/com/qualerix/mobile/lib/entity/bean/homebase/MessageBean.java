/*
 * Nothing is written or read when the bean is parceled, so the receiving side gets a fresh
 * MessageBean. Any field to keep must be added to both writeToParcel and createFromParcel.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A message shown on a smart device. No fields are read. */
public class MessageBean extends BaseBean implements Parcelable {

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            // Reads nothing from the parcel, matching the empty writeToParcel.
            return new MessageBean();
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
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
