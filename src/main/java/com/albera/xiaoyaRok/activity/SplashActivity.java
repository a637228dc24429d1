/*
 * Decides the first screen at launch from the intent extras and from the sign-in and device state.
 * It either hands off to XYMainActivity and finishes, or shows one page in fl_root. EntryFragment
 * reports the user's speakers back through handleDevices, which chooses between the pairing page
 * and the main screen. The page shown is kept in currentFragment, which both getters return.
 * relogin is static so XYMainActivity can restart this activity with the logout flag the same way
 * when its onResult fires.
 */
package com.albera.xiaoyaRok.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.base.XYBaseActivity;
import com.albera.xiaoyaRok.fragment.EntryFragment;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.module.wifiset.fragment.AddBluFragment;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

import java.util.List;

/**
 * The launcher: a signed-in user with a speaker goes straight to the main screen; otherwise the
 * sign-in page (EntryFragment), or the pairing page (AddBluFragment) when the extras ask for it
 * ("homeViewKey") or sign-in finds no speaker.
 */
public class SplashActivity extends XYBaseActivity {

    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The homeViewKey check wins over the sign-in state. When homeViewKey is present,
        // addBluType picks the pairing mode, and it defaults to false (mode 0) when absent.
        if (extras != null && extras.containsKey("homeViewKey")) {
            showAddBlu(extras.getBoolean("addBluType", false));
        } else if (XmlyTokenUtil.isLoggedIn() && QualerixDeviceManager.getInstance().hasCurrentDevice()) {
            openMain();
        } else {
            EntryFragment entryFragment = new EntryFragment();
            // All extras, including the needLogOutKey flag that relogin sets, reach EntryFragment
            // as its arguments; extras may be null here.
            entryFragment.setArguments(extras);
            setCurrentFragment(entryFragment);
        }
    }

    /**
     * Called by EntryFragment with the speakers of the signed-in user; null or empty when none is
     * bound.
     */
    public void handleDevices(List<SDKDevice> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            showAddBlu(false);
        } else {
            openMain();
        }
    }

    private void showAddBlu(boolean resetNetwork) {
        AddBluFragment addBluFragment = new AddBluFragment();
        // Mode 1 when the network is to be reset, otherwise 0; handleDevices always passes false.
        addBluFragment.setMode(resetNetwork ? 1 : 0);
        setCurrentFragment(addBluFragment);
    }

    private void openMain() {
        Bundle data = new Bundle();
        // The push payload string is passed on under the key XYMainActivity reads; it may be null,
        // which that screen treats as no push.
        data.putString("extras", getIntent().getStringExtra("extras"));
        ActivityUtil.startActivity(this, XYMainActivity.class, data);
        // Finishing removes the launcher from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    private void setCurrentFragment(BaseFragment fragment) {
        // Stored before the replace so getTopFragment and getCurrentFragment answer with the new
        // page.
        currentFragment = fragment;
        replaceFragment(R.id.fl_root, fragment);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public BaseFragment getTopFragment() {
        return currentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_host;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_stack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to XmlySDKManager's authorize callback, after
        // the base handling.
        XmlySDKManager.getInstance().onAuthorizeCallBack(this, requestCode, resultCode, data);
    }

    /**
     * The account was signed in elsewhere: back to the sign-in page with the relogin prompt.
     */
    @Override
    public void onResult(Object object) {
        relogin(this);
    }

    static void relogin(Activity activity) {
        Bundle data = new Bundle();
        data.putBoolean("needLogOutKey", true);
        // The new SplashActivity has no homeViewKey, so its onCreate runs the sign-in and device
        // checks again.
        ActivityUtil.startActivity(activity, SplashActivity.class, data);
        activity.finish();
    }
}
