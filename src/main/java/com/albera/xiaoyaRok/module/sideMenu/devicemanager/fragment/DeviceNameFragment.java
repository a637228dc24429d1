/*
 * Lets the user rename one device: the device id and current name come from the fragment
 * arguments, the edit box is prefilled with that name, and the title bar action sends the new name
 * through the device manager singleton. loadData and initListener use views that initUi looks up,
 * so they depend on it having run first. A saving flag ignores repeat taps while a request is in
 * flight. Only a successful reply closes the screen.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

/** 设备名界面 */
public class DeviceNameFragment extends XYBaseActivityLikeFragment {

    public static final String TAG          = DeviceNameFragment.class.getSimpleName();

    private EditText           nameEdit;
    private FrameLayout        clearLayout;
    private TextView           functionView;

    /**
     * Read from the arguments under "qualerixDeviceIdKey" and passed unchanged to updateNickName.
     */
    private String             deviceId;

    /**
     * The exact edit text is compared against this value to detect an unchanged name. When it is
     * null, that check is skipped.
     */
    private String             originalName;

    /**
     * True from the moment a request is sent until either callback runs. While it is true, further
     * save taps return early.
     */
    private boolean            saving       = false;


    @Override
    protected View getNetworkErrorView() {
        return null;
    }


    @Override
    protected View getNoContentView() {
        return null;
    }


    @Override
    protected View getLoadingView() {
        return null;
    }


    @Override
    protected void initListener() {
        functionView.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        // Bundle.getString returns null for a missing key, so both keys must match the ones the
        // opening screen put into the arguments.
        this.deviceId = getArguments().getString("qualerixDeviceIdKey");
        this.originalName = getArguments().getString("qualerixDeviceNickKey");
        nameEdit.setText(originalName);
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {

        functionView = (TextView) findView(R.id.tv_function);
        functionView.setText("\u4fdd\u5b58");

        nameEdit = (EditText) findViewById(R.id.et_device_name);
        clearLayout = (FrameLayout) findViewById(R.id.fl_clear_device_name);

        // The same call is made with true after a successful rename.
        setParams(false);

        initTitleBar();
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_name;
    }


    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("\u540d\u79f0");

        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.VISIBLE);

        findView(R.id.iv_menu_btn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_btn: {
                // The keyboard is hidden first so it does not stay open after the screen closes.
                UIUtil.hideKeyboard(getActivity());
                finish();
                break;
            }
            case R.id.fl_clear_device_name: {
                // After clearing, a save tap is rejected by the empty-name check.
                nameEdit.setText("");
                break;
            }
            case R.id.tv_function: {
                if (saving) {
                    return;
                }

                // Only space characters are stripped before the check. "   " counts as empty, but
                // a name made only of tabs or newlines passes.
                if (StringUtil.isEmpty(nameEdit.getText().toString().replaceAll(" ", ""))) {
                    CustomToast.showToast("\u8bbe\u5907\u540d\u4e3a\u7a7a");
                    return;
                }

                // The comparison is exact and case-sensitive on untrimmed text, so "Kitchen "
                // differs from "Kitchen" and is sent.
                if (originalName != null && originalName.equals(nameEdit.getText().toString())) {
                    CustomToast.showToast("\u8bbe\u5907\u540d\u672a\u53d8\u66f4");
                    return;
                }

                // Set before the asynchronous call so that taps during the request hit the early
                // return above.
                saving = true;

                QualerixDeviceManager.getInstance()
                                  .updateNickName(deviceId, nameEdit.getText().toString(), new Callback<String>() {
                                      @Override
                                      public void onSuccess(String nick) {
                                          UIUtil.hideKeyboard(getActivity());
                                          saving = false;
                                          finishFragment();
                                          setParams(true);
                                      }


                                      @Override
                                      public void onError(String errorMessage) {
                                          // The screen stays open with the edited text. Clearing
                                          // the flag lets the user retry.
                                          CustomToast.showToast(errorMessage);
                                          LogUtil.error(TAG, errorMessage);
                                          saving = false;
                                      }
                                  });
                break;
            }
        }
    }

}
