/*
 * Shows the list of repeat codes for an alarm, with the incoming code checked. A tap on any row
 * finishes the screen at once. onDestroy hands the adapter's current selection to setParams, so
 * leaving by the back button returns the code the screen opened with.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;

import java.util.ArrayList;
import java.util.List;

public class ClockFrequencyFragment extends XYBaseActivityLikeFragment implements ClockFrequencyAdapter
    .OnSelectedListener {
    public static final String TAG  = ClockFrequencyFragment.class.getSimpleName();
    /**
     * The code the screen opens with; it seeds the adapter's selection.
     */
    private String repeatType;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ClockFrequencyAdapter adapter;
    private List<String> options = new ArrayList<>();
    public static ClockFrequencyFragment newInstance(String repeatType, IFragmentFinish finish){
        ClockFrequencyFragment f = new ClockFrequencyFragment();
        f.repeatType = repeatType;
        f.setFragmentFinish(finish);
        return f;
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
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setupTitleBar();

    }

    @Override
    protected void initListener() {

        findView(R.id.iv_menu_btn).setOnClickListener(this);
        }

    @Override
    protected void loadData() {
        // Cleared first so a repeated loadData does not duplicate rows. The list order is the
        // display order, with the empty code first.
        options.clear();
        options.add("");
        options.add("DAY");
        options.add("WEEKDAY");
        options.add("WEEKEND");
        options.add("D7");
        options.add("D1");
        options.add("D2");
        options.add("D3");
        options.add("D4");
        options.add("D5");
        options.add("D6");
        recyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClockFrequencyAdapter(getActivity());
        adapter.setOnSelectedListener(this);
        recyclerView.setAdapter(adapter);
        // The selection is set before setItems, whose notifyDataSetChanged triggers the binds that
        // draw the checkmark.
        adapter.setSelectedValue(repeatType);
        adapter.setItems(options);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_frequency;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_menu_btn) {
            finish();
        }



    }

    private void setupTitleBar() {
        findView(R.id.iv_function).setVisibility(View.GONE);
        findView(R.id.tv_function).setVisibility(View.GONE);
        ((TextView)findView(R.id.tv_title)).setText("重复");
    }

    @Override
    public void onDestroy() {
        // Sends a value whether or not a row was tapped, since this runs whenever the fragment is
        // destroyed.
        setParams(adapter.getSelectedValue());
        super.onDestroy();
    }
    @Override
    public void onSelected() {
        // No result is set here; the selection is handed over in onDestroy.
        finish();
    }
}
