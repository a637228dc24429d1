/*
 * Help menu screen: it shows the support phone number and routes each help row to its own page.
 * The number comes from FbHelper's cached contact info or, when none is cached, from an async
 * fetch that fills the text view on success. Tapping the number dials the text currently shown,
 * and the menu button closes the screen.
 */
package com.albera.xiaoyaRok.module.sideMenu.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.module.card.fragment.AppPlayProblemFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo;
import com.albera.xiaoyaRok.module.wifiset.fragment.ConnectFailHelpFragment;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.SystemUtil;

public class HelpFragment extends XYBaseActivityLikeFragment {

    /**
     * Plain factory with no arguments; the fragment needs no bundle.
     */
    public static HelpFragment newInstance() {
        HelpFragment helpFragment = new HelpFragment();
        return helpFragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("使用帮助");
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);


        TextView tvPhoneNum = (TextView) findView(R.id.tv_phone_num);
        tvPhoneNum.setOnClickListener(this);
        // If the fetch fails, the number view keeps its layout text, and that text is what a tap
        // would dial.
        if(FbHelper.INSTANCE.getContactInfo() != null) {
            tvPhoneNum.setText(FbHelper.INSTANCE.getContactInfo().getTel());
        } else {
            FbHelper.INSTANCE.getFbContact(new Callback<FbContactInfo>() {
                @Override
                public void onSuccess(FbContactInfo fbContactInfo) {
                    tvPhoneNum.setText(fbContactInfo.getTel());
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
        // tv_phone_num already got this listener in initUi; setting it again replaces it with the
        // same one.
        findViewById(R.id.tv_phone_num).setOnClickListener(this);
        findViewById(R.id.rl_device_explain).setOnClickListener(this);
        findViewById(R.id.rl_device_internet).setOnClickListener(this);
        findViewById(R.id.rl_device_recognition).setOnClickListener(this);
        findViewById(R.id.rl_device_awaken).setOnClickListener(this);
        findViewById(R.id.rl_device_ble).setOnClickListener(this);
        findViewById(R.id.rl_app_play).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_help;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_menu_btn:
                finish();
                break;
            case R.id.rl_device_explain:
                // Device explain is built by its own factory and opened with startFragment. The
                // other help rows open by class through startFragmentWithAnim with both extra
                // arguments set to 0.
                startFragment(DeviceExplainFragment.newInstance());
                break;
            case R.id.rl_device_internet:
                // The network row opens ConnectFailHelpFragment from the wifiset module, not
                // DeviceInternetFragment from this package.
                startFragmentWithAnim(ConnectFailHelpFragment.class, 0, 0);
                break;
            case R.id.rl_device_recognition:
                startFragmentWithAnim(DeviceRecognizeFragment.class, 0, 0);
                break;
            case R.id.rl_device_awaken:
                startFragmentWithAnim(DeviceAwakeFragment.class, 0, 0);
                break;
            case R.id.rl_device_ble:
                startFragmentWithAnim(DeviceBlueToothFragment.class, 0, 0);
                break;
            case R.id.rl_app_play:
                startFragmentWithAnim(AppPlayProblemFragment.class, 0, 0);
                break;
            case R.id.tv_phone_num:
                // Dials the trimmed text on screen rather than FbHelper's value, directly and
                // without a confirm dialog, unlike the detail pages.
                String phoneNum = ((TextView) v).getText().toString().trim();
                SystemUtil.dialPhone(getActivity(), phoneNum);
                break;
            default:
        }
    }
}
