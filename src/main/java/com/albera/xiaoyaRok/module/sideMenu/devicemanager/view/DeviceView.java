/*
 * Placeholder for one device in the device-choosing screen: it inflates view_device into itself
 * and shows or hides a tick icon to mirror a selected flag kept in a field.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albera.xiaoyaRok.R;

/**
 * 板块说明：占位view，用于管理界面中选择设备的单个设备
 */
public class DeviceView extends FrameLayout {
    private Context context;                //上下文变量
    private ViewGroup contentView;           //这个view的实例
    private boolean selected;               //这个view是否被选中

    /**
     * 构造器
     */
    public DeviceView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 方法说明：初始化当前view
     */
    private void initView(Context context) {
        this.context = context;
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_device, this, true);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Neither override calls super, so View's own selected state never changes; the flag lives
        // only in the field and in the icon's visibility. The icon is looked up on every call
        // under contentView, which is this view since inflate attached the layout to it.
        View iv = contentView.findViewById(R.id.iv_device_selected);
        iv.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
