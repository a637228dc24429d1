/*
 * Entry screen of the device setup flow. It offers a button to the Bluetooth scan screen, a help
 * dialog about device state, and a back action that is guarded. The mode value picks between two
 * sets of title, image and tip text, which are applied once in initUi. If no contact info is
 * cached yet, a fetch is started whose callbacks here do nothing. Both the back icon and the
 * system back key go through confirmExit. In the task-root activity it asks before logging out,
 * and otherwise it just finishes.
 */
package com.albera.xiaoyaRok.module.wifiset.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.AccountManager;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo;
import com.albera.xiaoyaRok.module.wifiset.view.DeviceStateHelpDialog;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.StatusBarUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

public class AddBluFragment extends XYBaseActivityLikeFragment {
    private static final String TAG = AddBluFragment.class.getSimpleName();
    private FrameLayout networkButton;
    /**
     * 0 selects the first-setup wording and image, and any other value selects the reset-network
     * wording. It must be set through setMode before initUi runs, because that is the only place
     * it is read.
     */
    private int mode = 0;
    private TextView titleView;
    private DeviceStateHelpDialog helpDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_set_network) {
            this.startFragmentWithAnim(ConnectBluFragment.class, 0, 0);
        } else if (id == R.id.tv_power_error) {
            // The dialog is created in initUi, so this check covers clicks that arrive before it
            // exists. A tap while the dialog is already open does nothing.
            if (this.helpDialog == null) {
                return;
            }
            if (!this.helpDialog.isShowing()) {
                this.helpDialog.show();
                return;
            }
            return;
        } else if (id == R.id.iv_back) {
            confirmExit();
        } else if (id != R.id.tv_right_btn) {
        } else {
            // The right title-bar button opens the same help dialog as the power-error text, with
            // the same null and already-showing checks.
            if (this.helpDialog == null) {
                return;
            }
            if (!this.helpDialog.isShowing()) {
                this.helpDialog.show();
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_add_blu;
    }

    @Override
    protected void initListener() {
        // networkButton is assigned in initUi, so this needs initUi to have run first.
        this.networkButton.setOnClickListener(this);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        StatusBarUtil.supportsDarkStatusBar(getActivity());
        this.networkButton = (FrameLayout) findView(R.id.fl_set_network);
        this.titleView = (TextView) findView(R.id.tv_title);
        // A worked case: with mode 0 the title is wifi_connect1, the image is iv_xiaoya_big and
        // the tip is wifi_device_title. With mode 1 the reset-network set is used instead.
        this.titleView.setText(this.mode == 0 ? R.string.wifi_connect1 : R.string.wifi_connect4);
        ((ImageView) findView(R.id.pic_light)).setImageResource(this.mode == 0 ? R.drawable.iv_xiaoya_big : R.drawable.iv_xiaoya_click);
        ((TextView) findView(R.id.tv_tip)).setText(this.mode == 0 ? R.string.wifi_device_title : R.string.wifi_device_title_reset_network);
        findView(R.id.tv_power_error).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_right_btn).setOnClickListener(this);
        this.helpDialog = new DeviceStateHelpDialog(getContext());
        // The fetch runs only when no contact info is cached, and any result is kept inside the
        // helper. The connection-failure help page later reads the cached phone number from it.
        if (FbHelper.INSTANCE.getContactInfo() == null) {
            FbHelper.INSTANCE.getFbContact(new Callback<FbContactInfo>() {
                @Override
                public void onSuccess(FbContactInfo fbContactInfo) {
                }

                @Override
                public void onError(String s) {
                }
            });
        }
    }

    @Override
    protected void loadData() {
    }

    private void confirmExit() {
        // Finishing the task-root activity would leave no screen behind it. So a confirm dialog
        // that cannot be closed by an outside touch offers logout instead, and cancel keeps the
        // user here.
        if (this.getActivity().isTaskRoot()) {
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.setOutsideTouchCancel(false);
            dialogBuilder.setTitleVisibility(false).setMessage("已经无路可退了，再返回就要退出当前账号了。").setCancelBtn("取消", () -> {
            }).setOkBtn("确认退出", () -> AccountManager.logout(getActivity())).showConfirm();
            return;
        }
        this.getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // The system back key follows the same path as the back icon. Returning true reports the
        // press as handled.
        confirmExit();
        return true;
    }

    /**
     * This only changes what initUi shows. Calling it after the views are built has no visible
     * effect.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
