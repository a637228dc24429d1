/*
 * Holds one smart device record in a home, filled by Gson from JSON keys equal to the field names
 * and passed between Android components as a Parcelable. The nested ActionDocBean and TipBean
 * types form a tree of help text that travels in the same parcel. The device writes its action
 * docs as a typed list, and each doc writes its tips the same way. Equality depends on id alone.
 * The parcel constructor must read fields in exactly the order that writeToParcel writes them.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Collections;
import java.util.List;

public class SmartDeviceBean extends BaseBean implements Parcelable {

    public final static String TYPE_QUALERIX = "qualerix";

    private boolean offline;
    private String name;
    private String homeId;
    private boolean disabled;
    private String id;
    private RoomBean room;
    private String icon;
    private DriverBean driver;

    private String supplement;
    /**
     * Gson binds the JSON key "alias" to this list only when the Gson instance is built with a
     * version of 1.1 or higher.
     */
    @SerializedName(value = "alias")
    @Since(1.1)
    private List<String> aliasList;

    @SerializedName(value = "alias")
    @Until(1.1)
    private String aliasStr;

    private String type;
    private String docTitle;   // "手机如何唤醒AI/使用"
    private String sortId;
    private boolean removeable; // 是否是三方设备，三方设备才可以删除
    private List<ActionDocBean> actionDoc;

    private MessageBean message; // 消息

    private String driverId;

    /**
     * Only id takes part, so two beans with the same id are equal even when one is offline and the
     * other is not; a null argument fails instanceof and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SmartDeviceBean) {
            SmartDeviceBean smartDeviceBean = (SmartDeviceBean) o;
            String id = smartDeviceBean.getId();
            // A bean whose id is null is never equal to another bean, even when this id is also
            // null.
            return id != null && id.equals(this.id);
        }
        return false;
    }


    public boolean isQualerixDevice() {
        // Null or empty type gives false; otherwise the match against "qualerix" is exact and
        // case-sensitive.
        return TextUtils.isEmpty(type) ? false : type.equals(TYPE_QUALERIX);
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public List<String> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<String> aliasList) {
        this.aliasList = aliasList;
    }

    public String getAliasStr() {
        return aliasStr;
    }

    public void setAliasStr(String aliasStr) {
        this.aliasStr = aliasStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public boolean isRemoveable() {
        return removeable;
    }

    public void setRemoveable(boolean removeable) {
        this.removeable = removeable;
    }

    /**
     * Never returns null: when the field is null, because Gson found no key or a parcel carried a
     * null list, callers get an immutable empty list that they can iterate but not add to.
     */
    public List<ActionDocBean> getActionDoc() {
        return actionDoc != null ? actionDoc : Collections.<ActionDocBean>emptyList();
    }

    public void setActionDoc(List<ActionDocBean> actionDoc) {
        this.actionDoc = actionDoc;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }



    /**
     * One text-and-link pair inside an ActionDocBean's tips; its two strings are parceled and read
     * back in txt, url order.
     */
    public static class TipBean extends BaseBean implements Parcelable {
        private String txt;
        private String url;

        /**
         * Package-private, so code outside this package cannot call new TipBean() directly.
         */
        TipBean() {
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.txt);
            dest.writeString(this.url);
        }

        protected TipBean(Parcel in) {
            this.txt = in.readString();
            this.url = in.readString();
        }

        /**
         * ActionDocBean's parcel constructor passes this creator to createTypedArrayList to
         * rebuild each tip.
         */
        public static final Creator<TipBean> CREATOR = new Creator<TipBean>() {
            @Override
            public TipBean createFromParcel(Parcel source) {
                return new TipBean(source);
            }

            @Override
            public TipBean[] newArray(int size) {
                return new TipBean[size];
            }
        };
    }

    /**
     * One help entry of a device: title, doc body, annotation and a list of TipBean.
     */
    public static class ActionDocBean extends BaseBean implements Parcelable {
        private String title;
        private String doc;
        private String annotation;
        private List<TipBean> tips;

        public ActionDocBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDoc() {
            return doc;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public String getAnnotation() {
            return annotation;
        }

        public void setAnnotation(String annotation) {
            this.annotation = annotation;
        }

        public List<TipBean> getTips() {
            return tips;
        }

        public void setTips(List<TipBean> tips) {
            this.tips = tips;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.doc);
            dest.writeString(this.annotation);
            // writeTypedList writes the size first, or -1 for a null list, then each tip through
            // its own writeToParcel, so a null tips list comes back null rather than empty.
            dest.writeTypedList(this.tips);
        }

        /**
         * All three strings share one type, so swapping two reads would not fail; it would
         * silently put text in the wrong field.
         */
        protected ActionDocBean(Parcel in) {
            this.title = in.readString();
            this.doc = in.readString();
            this.annotation = in.readString();
            this.tips = in.createTypedArrayList(TipBean.CREATOR);
        }

        public static final Parcelable.Creator<ActionDocBean> CREATOR = new Parcelable.Creator<ActionDocBean>() {
            @Override
            public ActionDocBean createFromParcel(Parcel source) {
                return new ActionDocBean(source);
            }

            @Override
            public ActionDocBean[] newArray(int size) {
                return new ActionDocBean[size];
            }
        };
    }

    /**
     * Zero declares that no file descriptors are among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.offline ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.homeId);
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        // writeParcelable records the object's class name before its data, or a null marker, which
        // is why the reader passes a class loader for RoomBean, DriverBean and MessageBean.
        dest.writeParcelable(this.room, flags);
        dest.writeString(this.icon);
        dest.writeParcelable(this.driver, flags);
        dest.writeString(this.supplement);
        // Both alias fields are written, and whichever one Gson left null is carried as null and
        // read back as null.
        dest.writeStringList(this.aliasList);
        dest.writeString(this.aliasStr);
        dest.writeString(this.type);
        dest.writeString(this.docTitle);
        dest.writeString(this.sortId);
        dest.writeByte(this.removeable ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.actionDoc);
        // driverId is written last, after message.
        dest.writeParcelable(this.message, flags);
        dest.writeString(this.driverId);
    }

    public SmartDeviceBean() {
    }

    /**
     * Mirrors writeToParcel for all 18 values in the same order; a field added to only one side,
     * or at a different position, shifts every later read onto the wrong data.
     */
    protected SmartDeviceBean(Parcel in) {
        this.offline = in.readByte() != 0;
        this.name = in.readString();
        this.homeId = in.readString();
        this.disabled = in.readByte() != 0;
        this.id = in.readString();
        this.room = in.readParcelable(RoomBean.class.getClassLoader());
        this.icon = in.readString();
        this.driver = in.readParcelable(DriverBean.class.getClassLoader());
        this.supplement = in.readString();
        this.aliasList = in.createStringArrayList();
        this.aliasStr = in.readString();
        this.type = in.readString();
        this.docTitle = in.readString();
        this.sortId = in.readString();
        this.removeable = in.readByte() != 0;
        this.actionDoc = in.createTypedArrayList(ActionDocBean.CREATOR);
        this.message = in.readParcelable(MessageBean.class.getClassLoader());
        this.driverId = in.readString();
    }

    @Override
    public String toString() {
        return "SmartDeviceBean{" +
                "offline=" + offline +
                ", name='" + name + '\'' +
                ", homeId='" + homeId + '\'' +
                ", disabled=" + disabled +
                ", id='" + id + '\'' +
                ", room=" + room +
                ", icon='" + icon + '\'' +
                ", driver=" + driver +
                ", supplement='" + supplement + '\'' +
                ", aliasList=" + aliasList +
                ", aliasStr='" + aliasStr + '\'' +
                ", type='" + type + '\'' +
                ", docTitle='" + docTitle + '\'' +
                ", sortId='" + sortId + '\'' +
                ", removeable=" + removeable +
                ", actionDoc=" + actionDoc +
                ", message=" + message +
                '}';
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a
     * SmartDeviceBean; newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<SmartDeviceBean> CREATOR = new Creator<SmartDeviceBean>() {
        @Override
        public SmartDeviceBean createFromParcel(Parcel source) {
            return new SmartDeviceBean(source);
        }

        @Override
        public SmartDeviceBean[] newArray(int size) {
            return new SmartDeviceBean[size];
        }
    };
}
