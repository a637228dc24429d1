/*
 * Inflates view_add_device straight into this FrameLayout when it is built, and keeps the context
 * and inflated root without adding any behaviour.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albera.xiaoyaRok.R;

/**
 * 板块说明：添加设备的view
 */
public class AddDeviceView extends FrameLayout {
    private Context context;            //上下文变量
    private ViewGroup contentView;       //这个view的实例

    /**
     * 构造器
     */
    public AddDeviceView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 方法说明：初始化当前view
     */
    private void initView(Context context) {
        this.context = context;
        // With a root given and attachToRoot true, inflate returns that root, so contentView is
        // this FrameLayout itself, not the top view of the layout.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_add_device, this, true);
    }
}
