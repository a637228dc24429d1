/*
 * Lists bells from ContentDataFetcher and lets the user preview them and pick one for the given
 * alarm. The RecyclerView and its adapter are set up only once a non-empty bell list arrives. The
 * adapter is told which bell to mark from the alarm's ringtone id, and it calls onBellSelected,
 * which passes the bean to setParams. Pressing back releases the shared ringtone player.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.module.content.ContentDataFetcher;
import com.albera.xiaoyaRok.player.MusicDownLoadManager;
import com.albera.xiaoyaRok.util.StringUtil;

public class ClockStarBellFragment extends XYBaseActivityLikeFragment implements ClockStarBellListAdapter.OnSelectedListener {

    public static final String TAG = ClockStarBellFragment.class.getSimpleName();

    private LinearLayoutManager layoutManager;
    private ClockStarBellListAdapter adapter;
    private RecyclerView recyclerView;
    private AlarmBean alarmBean;

    public static ClockStarBellFragment newInstance(IFragmentFinish listener, AlarmBean alarmBean) {
        ClockStarBellFragment fragment = new ClockStarBellFragment();
        fragment.setFragmentFinish(listener);
        // Read by loadData for its ringtone id, so it must not be null.
        fragment.alarmBean = alarmBean;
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
    }

    @Override
    protected void initListener() {
        findView(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        onPageLoadingCompleted(LoadCompleteType.LOADING);
        ContentDataFetcher.getStarBellList(new Callback<StarBellList>() {
            @Override
            public void onSuccess(StarBellList starBellList) {
                // A null or empty list goes to onError and shows the same network-error page as a
                // failed fetch.
                if (starBellList == null || starBellList.getBellList() == null
                        || starBellList.getBellList().size() <= 0) {
                    onError("bellList==null");
                    return;
                }
                onPageLoadingCompleted(LoadCompleteType.OK);
                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                adapter = new ClockStarBellListAdapter(getActivity());
                recyclerView.setAdapter(adapter);
                // An empty ringtone id marks no bell (-1). Otherwise the id string is parsed: "12"
                // marks the bell whose idX is 12.
                adapter.setSelectedId(StringUtil.isEmpty(alarmBean.getRingtoneId()) ? -1
                        : Integer.valueOf(alarmBean.getRingtoneId()));
                // The listener is set before the data because binding the selected row calls it
                // straight away.
                adapter.setOnSelectedListener(ClockStarBellFragment.this);
                adapter.setData(starBellList);
            }

            @Override
            public void onError(String message) {
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            }
        });



    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_star_bell;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu_btn) {
            finish();
        }
        super.onClick(view);
    }

    private void initTitleBar() {
        findView(R.id.iv_function).setVisibility(View.GONE);
        findView(R.id.tv_function).setVisibility(View.GONE);
        ((TextView) findView(R.id.tv_title)).setText("大咖闹铃");
    }

    @Override
    public boolean onBackPressed() {
        // The shared ringtone player is released, when one exists, before the normal back
        // handling.
        if(MusicDownLoadManager.getInstance().mediaPlayerManager != null) {
            MusicDownLoadManager.getInstance().mediaPlayerManager
                    .release();
        }
        return super.onBackPressed();
    }

    @Override
    public void onBellSelected(StarBellList.StarBellBean bean) {
        setParams(bean);
    }
}
