/*
 * Shows the alarm list for the current device and sends add, edit and delete actions on to other
 * code. loadData checks the network, then pings the current device. If the device is online, the
 * alarm list is fetched and one of three layouts is shown: the list, an empty notice, or an
 * offline notice when the ping reports offline or fails. Row taps and the add buttons open
 * ClockEditFragment with this fragment as its finish listener, and onFinish reloads when the
 * editor reports a change. A successful delete also reloads.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.qualerix.QualerixAlarmManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import java.util.List;

public class ClockListFragment extends XYBaseActivityLikeFragment implements IFragmentFinish, ClockListAdapter.IonSlidingViewClickListener {


    public static final String TAG = ClockListFragment.class.getSimpleName();

    private LinearLayoutManager layoutManager;
    private ClockListAdapter adapter;
    private RecyclerView recyclerView;
    private ViewGroup offlineLayout;
    private ViewGroup contentLayout;
    private ViewGroup emptyLayout;

    public static ClockListFragment newInstance() {
        ClockListFragment fragment = new ClockListFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initTitleBar();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ClockListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        offlineLayout = (ViewGroup)findView(R.id.layout_device_offline);
        contentLayout = (ViewGroup)findView(R.id.layout_clock_content);
        emptyLayout = (ViewGroup)findView(R.id.layout_no_clock_content);
    }

    @Override
    protected void initListener() {
        // 监听点击事件
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.iv_function).setOnClickListener(this);
        findView(R.id.edit_clock).setOnClickListener(this);
        findView(R.id.btn_refresh).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        // The loading state is shown first; the ping and fetch results below replace it.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        if (!NetUtil.isNetworkConnected()) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            return;
        }
        // With no current device there is nothing to ping, and the method returns here.
        if(QualerixDeviceManager.getInstance().getCurrentDevice() == null) {
            return;
        }
        QualerixDeviceManager.getInstance().pingDevice(QualerixDeviceManager.getInstance().getCurrentDevice(), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean online) {
                if(online) {
                    Log.d("QualerixAlarmManager","begin fetch alarm");
                    QualerixAlarmManager.getInstance().getAlarmList(new QualerixAlarmManager.GetAlarmListCallBack() {
                        @Override
                        public void onSucceed(List<AlarmBean> alarmBeans) {
                            Log.d("QualerixAlarmManager","end fetch alarm");
                            // A non-empty list shows the content layout and goes to the adapter; a
                            // null or empty list shows the empty notice. Both count as a
                            // successful load.
                            if (alarmBeans != null && alarmBeans.size() > 0) {
                                setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE);
                                adapter.setData(alarmBeans);
                            } else {
                                setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE);
                            }
                            onPageLoadingCompleted(LoadCompleteType.OK);

                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            LogUtil.logError(TAG, errorCode + errorMsg);
                            // A failed fetch is shown as a network error page.
                            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                        }
                    });
                } else {
                    // The activity is checked because the fragment may be detached by the time the
                    // ping answers; the layout change is posted to the UI thread.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPageLoadingCompleted(LoadCompleteType.OK);
                            setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
                        }
                    });


                }
            }

            @Override
            public void onError(String message) {
                // A ping error is handled like an offline device: the page loads as OK with only
                // the offline layout visible.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoadingCompleted(LoadCompleteType.OK);
                        setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE);
                    }
                });

            }
        });

    }

    /**
     * Arguments are View visibility constants, in the order offline, content, empty.
     */
    private void setLayoutVisibility(int offlineVisible,int contentVisible,int emptyVisible) {
        offlineLayout.setVisibility(offlineVisible);
        contentLayout.setVisibility(contentVisible);
        emptyLayout.setVisibility(emptyVisible);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_list;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu_btn) {
            finish();
        }
        if (view.getId() == R.id.edit_clock) {
            // Opens the editor with mode 0 and no alarm, unlike onItemClick, which passes mode 1
            // with the tapped alarm.
            startFragment(ClockEditFragment.newInstance(this,0,null));
        }
        if (view.getId() == R.id.btn_refresh) {
            loadData();
        }

        if (view.getId() == R.id.iv_function) {
            // Unlike edit_clock, this button waits for the device ping. A reply through onSuccess
            // opens the editor, while a ping error shows a warning dialog that a touch outside it
            // cannot dismiss.
            if(QualerixDeviceManager.getInstance().getCurrentDevice() != null) {
                QualerixDeviceManager.getInstance().pingDevice(QualerixDeviceManager.getInstance().getCurrentDevice(), new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean online) {
                        startFragment(ClockEditFragment.newInstance(ClockListFragment.this,0,null));
                    }

                    @Override
                    public void onError(String message) {
                        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
                        dialogBuilder.setOutsideTouchCancel(false);
                        dialogBuilder.setTitleVisibility(false).setMessage("当前无法添加闹钟").setOkBtn("好的", () -> {
                        }).showWarning();
                    }
                });
            }
        }
    }

    private void initTitleBar() {
        findView(R.id.iv_function).setVisibility(View.VISIBLE);
        findView(R.id.tv_function).setVisibility(View.GONE);
        ((TextView) findView(R.id.tv_title)).setText("我的闹钟");
    }

    @Override
    public void onItemClick(View view, int position) {
        AlarmBean bean = adapter.getItem(position);
        bean.resetAlarm();
        startFragment(ClockEditFragment.newInstance(ClockListFragment.this,1,bean));
    }

    @Override
    public void onDeleteClick(View view, int position) {
        if(QualerixDeviceManager.getInstance().hasCurrentDevice()) {
            // This runs before the adapter removes the row, so getItem(position) still returns the
            // tapped alarm. On success the whole list is reloaded from the device.
            QualerixAlarmManager.getInstance().deleteAlarm(QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(), adapter.getItem(position), new IChannelPublishCallback() {
                @Override
                public void onSucceed() {
                    loadData();
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void onFinish(Class<?> fragmentClass, Object... params) {
        if(fragmentClass.getName().equals(ClockEditFragment.class.getName())) {
            // Only a first parameter of Boolean true triggers a reload; the null and length checks
            // run first, so empty params never reach the cast.
            if(params != null && params.length>0 && (Boolean) params[0]) {
                loadData();
            }
        }
    }
}
