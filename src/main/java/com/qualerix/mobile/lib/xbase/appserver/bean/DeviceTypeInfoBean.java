/*
 * settingList holds the full panel as a list of groups, each group a list of entries, while
 * quickSettingList is one flat list; Lombok adds getters only.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;

/** One device type: id, name, picture, Bluetooth name prefix and its quick and full settings panels. */
@Getter
public class DeviceTypeInfoBean extends BaseBean {
    private String typeId;
    private String typeName;
    private String imageUrl;
    private String blePrefix;
    private List<DeviceSettingBean> quickSettingList;
    private List<List<DeviceSettingBean>> settingList;
}
