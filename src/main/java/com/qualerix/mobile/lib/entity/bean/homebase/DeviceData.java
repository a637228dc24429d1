/*
 * Wraps a list of SmartDeviceBean with an end flag and two int counters. Nothing ties size or
 * count to data.size(), so callers must read them as given.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class DeviceData extends BaseBean {
    private boolean isEnd;
    private int size;
    private int count;
    private List<SmartDeviceBean> data;

    public DeviceData() {
    }

    public boolean isEnd() {
        return this.isEnd;
    }

    public void setEnd(boolean end) {
        this.isEnd = end;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SmartDeviceBean> getData() {
        return this.data;
    }

    public void setData(List<SmartDeviceBean> data) {
        this.data = data;
    }

    /**
     * Prints the whole data list, so the output grows with the number of contained beans and the
     * length of their toString.
     */
    public String toString() {
        return "DeviceData{isEnd=" + this.isEnd + ", size=" + this.size + ", count=" + this.count + ", data=" + this.data + '}';
    }
}
