/*
 * Help page for a device that cannot be recognized, following the same flow as the wake page with
 * its own layout and title. The contact rows show FbHelper's cached number, or are hidden when it
 * is missing or blank. Tapping the number opens a confirm dialog whose OK dials it.
 */
package com.albera.xiaoyaRok.module.sideMenu.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

/**
 * 板块说明：无法被小布识别
 */
public class DeviceRecognizeFragment extends XYBaseActivityLikeFragment {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv20) {
            // Checked again at tap time, because the cached info is read live and not kept from
            // initUi.
            if (FbHelper.INSTANCE.getContactInfo() != null && FbHelper.INSTANCE.getContactInfo().getTel() != null) {
                DialogBuilder dialogBuilder = new DialogBuilder(getContext());
                dialogBuilder.setOutsideTouchCancel(false);
                dialogBuilder.setTitleVisibility(false).setMessage(FbHelper.INSTANCE.getContactInfo().getTel())
                        .setCancelBtn("取消", () -> {
                            // 取消
                        }).setOutsideTouchCancel(true).setOkBtn("拨打", () -> UIUtil.dialPhone(mContext, FbHelper.INSTANCE.getContactInfo().getTel()))
                        .showConfirm();
            }
        }
        if (v.getId() == R.id.iv_menu_btn) {
            finishFragment();
        }
    }

    /**
     * Left empty because initUi already registers the menu button and the phone row.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_recognize;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);


        ((TextView) findViewById(R.id.tv_title)).setText("如何唤醒");
        TextView tv19 = (TextView) findViewById(R.id.tv19);
        TextView tv20 = (TextView) findViewById(R.id.tv20);

        tv20.setOnClickListener(this);

        // Blank means null info, a null tel, or a tel that trims to nothing, such as "  ". Both
        // the label row and the number row are then hidden.
        if (FbHelper.INSTANCE.getContactInfo() == null || FbHelper.INSTANCE.getContactInfo().getTel() == null || FbHelper.INSTANCE.getContactInfo().getTel().trim().length() <= 0) {
            tv19.setVisibility(View.GONE);
            tv20.setVisibility(View.GONE);
        } else {
            tv20.setText(FbHelper.INSTANCE.getContactInfo().getTel());
        }
    }
}
