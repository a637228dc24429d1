/*
 * Holds the binding configuration for a set of device types: title, icon, link, tips, and the
 * request URL, domain, intent and version. It implements Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must agree on field order, and
 * CREATOR rebuilds instances from a parcel. isValid tells whether the fields needed for use are
 * present.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 绑定配置详细信息Bean类
 */
public class BinderConfig extends BaseBean implements Parcelable {

    /**
     * Android uses this to recreate instances from a parcel; newArray gives a typed array of the
     * given size with null entries.
     */
    public static final Creator<BinderConfig> CREATOR = new Creator<BinderConfig>() {
        @Override
        public BinderConfig createFromParcel(Parcel source) {
            return new BinderConfig(source);
        }

        @Override
        public BinderConfig[] newArray(int size) {
            return new BinderConfig[size];
        }
    };
    /**
     * 设备类型ID列表
     */
    private List<String> deviceTypeIds;
    private String title;
    private String linkUrl;
    /**
     * 图标Url
     */
    private String iconUrl;
    private List<String> tips;
    /**
     * 请求Url
     */
    private String requestUrl;
    /**
     * 请求域
     */
    private String requestDomain;
    /**
     * 请求意图
     */
    private String requestIntent;
    /**
     * 请求版本
     */
    private String requestVersion;

    public BinderConfig() {
    }

    public void setDeviceTypeIds(List<String> deviceTypeIds) {
        this.deviceTypeIds = deviceTypeIds;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public void setRequestIntent(String requestIntent) {
        this.requestIntent = requestIntent;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDeviceTypeIds() {
        return this.deviceTypeIds;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public List<String> getTips() {
        return this.tips;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getRequestDomain() {
        return this.requestDomain;
    }

    public String getRequestIntent() {
        return this.requestIntent;
    }

    public String getRequestVersion() {
        return this.requestVersion;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order deviceTypeIds, title, linkUrl, iconUrl, tips, requestUrl, requestDomain,
     * requestIntent, requestVersion. The Parcel constructor reads in that same order, so adding,
     * removing or moving a field must change both methods together, or values land in the wrong
     * fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.deviceTypeIds);
        dest.writeString(this.title);
        dest.writeString(this.linkUrl);
        dest.writeString(this.iconUrl);
        dest.writeStringList(this.tips);
        dest.writeString(this.requestUrl);
        dest.writeString(this.requestDomain);
        dest.writeString(this.requestIntent);
        dest.writeString(this.requestVersion);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Both lists come back as new ArrayLists,
     * and a list written as null is read back as null.
     */
    protected BinderConfig(Parcel in) {
        this.deviceTypeIds = in.createStringArrayList();
        this.title = in.readString();
        this.linkUrl = in.readString();
        this.iconUrl = in.readString();
        this.tips = in.createStringArrayList();
        this.requestUrl = in.readString();
        this.requestDomain = in.readString();
        this.requestIntent = in.readString();
        this.requestVersion = in.readString();
    }

    /**
     * 是否有效
     */
    public boolean isValid(){
        // Requires a non-empty linkUrl, title, requestUrl, requestDomain, requestIntent and
        // requestVersion, and at least one device type id; iconUrl and tips are not checked. For
        // example, all required fields set with iconUrl null and tips empty gives true, while
        // requestVersion "" gives false.
        if(TextUtils.isEmpty(linkUrl)
                || CollectionUtils.isEmpty(deviceTypeIds)
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(requestUrl)
                || TextUtils.isEmpty(requestDomain)
                || TextUtils.isEmpty(requestIntent)
                || TextUtils.isEmpty(requestVersion)){
            return false;
        }else{
            return true;
        }
    }
}
