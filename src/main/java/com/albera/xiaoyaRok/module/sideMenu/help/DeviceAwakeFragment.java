/*
 * Help page for a device that cannot be woken. It sets the shared title bar, shows the cached
 * support phone number from FbHelper, and offers to dial it through a confirm dialog. It never
 * fetches the number itself, so when nothing is cached the contact rows are hidden.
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
 * 板块说明：无法唤醒设备
 */
public class DeviceAwakeFragment extends XYBaseActivityLikeFragment {

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);


        ((TextView) findViewById(R.id.tv_title)).setText("无法唤醒");
        TextView tv19 = (TextView) findViewById(R.id.tv19);
        TextView tv20 = (TextView) findViewById(R.id.tv20);

        tv20.setOnClickListener(this);

        // The rows are hidden when the cached info, its tel, or the trimmed tel is missing; a tel
        // made only of spaces counts as blank.
        if (FbHelper.INSTANCE.getContactInfo() == null || FbHelper.INSTANCE.getContactInfo().getTel() == null || FbHelper.INSTANCE.getContactInfo().getTel().trim().length() <= 0) {
            tv19.setVisibility(View.GONE);
            tv20.setVisibility(View.GONE);
        } else {
            tv20.setText(FbHelper.INSTANCE.getContactInfo().getTel());
        }
    }

    @Override
    protected void initListener() {
        // This is the same listener initUi already set; a view holds one click listener, so
        // repeating it changes nothing.
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_awake;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv20) {
            // The number is read again when OK is pressed, not captured when the dialog opens.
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
        // This is checked separately rather than with else; the two ids differ, so at most one
        // branch runs.
        if (v.getId() == R.id.iv_menu_btn) {
            finishFragment();
        }
    }
}
