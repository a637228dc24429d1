/*
 * Holds one internal app entry, with Gson mapping JSON keys to fields, and carries it between
 * Android components as a Parcelable. Most string getters turn a null field into an empty string,
 * getCategory also lowercases and trims, and getAppId chooses between the cloud and native IDs.
 * writeToParcel and the Parcel constructor must visit fields in the same order, because a Parcel
 * carries values by position, not by name.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class InternalAppBean extends BaseBean implements Parcelable {

    private String category;                    // 内部App分类
    private String nativeAppId;
    private String cloudAppId;                  // Cloud APPId
    private String groupId;                     // 分组ID
    private String groupTitle;                  // 分组名称
    private String title;                       // 内部App名称
    private String linkUrl;                     // 内部App对接链接地址
    private String iconUrl;                     // 图标链接
    private int sequence;                       // 序号
    private String requestUrl;                  // 请求URL
    private String requestVersion;               // 请求版本
    private String requestDomain;               // 请求domain
    private String rcDomain;
    private List<String> tips;                  // 引导语
    private String descriptor;
    private String dataType;
    private boolean openNewView = false;

    /**
     * Gson reads and writes this field under the JSON key defMusic rather than under its own name.
     */
    @SerializedName(value = "defMusic")
    private boolean defaultSource;

    public boolean isDefaultSource() {
        return defaultSource;
    }

    public void setDefaultSource(boolean defaultSource) {
        this.defaultSource = defaultSource;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Null becomes an empty string so callers can compare or concatenate without a null check; the
     * other getters that test for null work the same way.
     */
    public @NonNull String getNativeAppId() {
        return nativeAppId != null ? nativeAppId : "";
    }

    public void setNativeAppId(String nativeAppId) {
        this.nativeAppId = nativeAppId;
    }

    public @NonNull String getRequestUrl() {
        return requestUrl != null ? requestUrl : "";
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * TextUtils.isEmpty covers both null and an empty value, so the result is never null, as with
     * the null-checking getters.
     */
    public String getRequestVersion() {
        return TextUtils.isEmpty(requestVersion) ? "" : requestVersion;
    }

    public void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public @NonNull String getRequestDomain() {
        return requestDomain != null ? requestDomain : "";
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public @NonNull String getRcDomain() {
        return rcDomain != null ? rcDomain : "";
    }

    public void setRcDomain(String rcDomain) {
        this.rcDomain = rcDomain;
    }

    public @NonNull String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value is normalised on read, not on write: a stored category of " Music " is returned as
     * "music", while the field and the parcel keep the raw text.
     */
    public @NonNull String getCategory() {
        return category != null ? category.toLowerCase().trim() : "";
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public @NonNull String getIconUrl() {
        return iconUrl != null ? iconUrl : "";
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public @NonNull String getLinkUrl() {
        return linkUrl != null ? linkUrl : "";
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * May return null when no tips were set, unlike the String getters that substitute an empty
     * string.
     */
    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public String getCloudAppId() {
        return cloudAppId != null ? cloudAppId : "";
    }

    public void setCloudAppId(String cloudAppId) {
        this.cloudAppId = cloudAppId;
    }

    public String getDataType() {
        return dataType != null ? dataType : "";
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the raw field, so a null passes through; getGroupTitle behaves the same way.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isOpenNewView() {
        return openNewView;
    }

    public void setOpenNewView(boolean openNewView) {
        this.openNewView = openNewView;
    }

    /**
     * Prefers the cloud ID and falls back to the native ID, skipping each one when it is null or
     * empty. For example, cloudAppId "" and nativeAppId "a1" give "a1", and with both unset the
     * result is "".
     */
    public String getAppId() {
        return !TextUtils.isEmpty(cloudAppId) ? cloudAppId
                : !TextUtils.isEmpty(nativeAppId) ? nativeAppId
                : "";
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: requestDomain goes before requestVersion, unlike in the
        // field declarations, and the constructor below must read in exactly this sequence.
        dest.writeString(this.category);
        dest.writeString(this.nativeAppId);
        dest.writeString(this.cloudAppId);
        dest.writeString(this.groupId);
        dest.writeString(this.groupTitle);
        dest.writeString(this.title);
        dest.writeString(this.linkUrl);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.sequence);
        dest.writeString(this.requestUrl);
        dest.writeString(this.requestDomain);
        dest.writeString(this.requestVersion);
        dest.writeString(this.rcDomain);
        dest.writeString(this.descriptor);
        dest.writeString(this.dataType);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.defaultSource ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openNewView ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this static CREATOR by name and uses it to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<InternalAppBean> CREATOR = new Creator<InternalAppBean>() {
        @Override
        public InternalAppBean createFromParcel(Parcel source) {
            return new InternalAppBean(source);
        }

        @Override
        public InternalAppBean[] newArray(int size) {
            return new InternalAppBean[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them. A new field must go at the same position
     * in both methods, or every later value shifts onto the wrong field.
     */
    protected InternalAppBean(Parcel in) {
        this.category = in.readString();
        this.nativeAppId = in.readString();
        this.cloudAppId = in.readString();
        this.groupId = in.readString();
        this.groupTitle = in.readString();
        this.title = in.readString();
        this.linkUrl = in.readString();
        this.iconUrl = in.readString();
        this.sequence = in.readInt();
        this.requestUrl = in.readString();
        this.requestDomain = in.readString();
        this.requestVersion = in.readString();
        this.rcDomain = in.readString();
        this.descriptor = in.readString();
        this.dataType = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.defaultSource = in.readByte() != 0;
        this.openNewView = in.readByte() == 0 ? false : true;
    }
}
