/*
 * Bluetooth help page: it sets the title bar, shows the support phone number, and opens a confirm
 * dialog that can dial it. The number comes from FbHelper's cached contact info when present.
 * Otherwise it is fetched asynchronously and written to the text view on success, and a failure
 * leaves the layout's own text.
 */
package com.albera.xiaoyaRok.module.sideMenu.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

/**
 * 板块说明：蓝牙问题
 */
public class DeviceBlueToothFragment extends XYBaseActivityLikeFragment {

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);


        ((TextView) findViewById(R.id.tv_title)).setText("蓝牙问题");

        TextView tvContact = (TextView) findView(R.id.tv20);
        tvContact.setOnClickListener(this);
        // Unlike the wake and recognize pages, the row is never hidden; it shows the cached number
        // or waits for the fetch.
        if (FbHelper.INSTANCE.getContactInfo() != null) {
            tvContact.setText(FbHelper.INSTANCE.getContactInfo().getTel());
        } else {
           // The fetched tel is only written to the view. onClick still reads FbHelper's cached
           // info, so the dialog opens only when that info is cached.
           FbHelper.INSTANCE.getFbContact(new Callback<FbContactInfo>() {
               @Override
               public void onSuccess(FbContactInfo fbContactInfo) {
                   tvContact.setText(fbContactInfo.getTel());
               }

               @Override
               public void onError(String errorMsg) {

               }
           });
        }

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_blue_tooth_qa;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv20) {
            // The dialog needs cached info with a non-null tel; without it the tap does nothing.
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

        // The back button closes the page through finishFragment.
        if (v.getId() == R.id.iv_menu_btn) {
            finishFragment();
        }
    }
}
