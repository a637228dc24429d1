/*
 * Skill list page. loadData calls loadSkills, which registers this fragment as a SkillManager
 * callback, parses a bundled raw JSON file into SkillsBean objects and hands them to
 * SkillManager.fetchSkills. The result comes back through onSuccess or onError. onSuccess groups
 * the skills by SkillManager's two index maps, orders the first two groups by index and passes
 * everything to the adapter. Tapping a row opens SkillDetailFragment, and its onFinish result
 * toggles one skill's shown status. A mode button switches between child and adult mode through
 * ChildModeManager.
 */
package com.albera.xiaoyaRok.module.skill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.albera.xiaoyaRok.manager.ChildModeManager;
import com.albera.xiaoyaRok.manager.FbNetworkManagerKt;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean.SkillsBean;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.util.LogUtil;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能列表页
 */
public class SkillFragment extends XYBaseFragment implements
        Callback<List<SkillsBean>>, IFragmentFinish, SkillListAdapter.SkillItemClickListener {


    private static final String TAG = SkillFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SkillListAdapter adapter;
    /**
     * Set from outside through setMainFragmentListener, and used to open detail pages and the side
     * drawer.
     */
    private MainFragment.MainFragmentListener mainFragmentListener;
    private TextView modeButton;


    /**
     * An index of -1 only refreshes the rows. Any other index opens the detail page for the skill
     * at that position, but only when the adapter holds at least one skill.
     */
    @Override
    public void onSkillItemClick(int index) {
        if (index == -1) {
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.getSkills() != null && adapter.getSkills().size() > 0) {


                SkillDetailFragment fragment = SkillDetailFragment.newInstance(adapter.getSkills().get(index));
                // The detail page reports back through onFinish when it finishes.
                fragment.setFragmentFinish(this);

                if (mainFragmentListener != null) {
                    mainFragmentListener.openPage(fragment);
                } else {
                    LogUtil.logError(TAG, "mMainFragmentListener == null");
                }
            }
        }
    }


    @Override
    public void onMyResume() {
        super.onMyResume();

        // The mode is queried again on every resume. A result of 0 labels the button "儿童"; any
        // other value labels it "成人".
        ChildModeManager.getInstance().queryChildStatus(new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer == 0) {
                    modeButton.setText("儿童");
                } else {
                    modeButton.setText("成人");
                }
            }

            @Override
            public void onError(String s) {

            }
        });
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
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the callback added in loadSkills, so SkillManager stops delivering
        // results to a destroyed fragment.
        SkillManager.getInstance().removeCallback(this);
    }

    public void loadSkills() {
        // The loading state stays up until onSuccess marks the page OK or onError marks it as a
        // network error.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);

        // The fragment registers before fetchSkills is called, so it is already listening when the
        // result is delivered.
        SkillManager.getInstance().addCallback(this);

        String json = FbHelper.INSTANCE.readRawText(mContext, R.raw.skills);


        ArrayList<SkillsBean> skillsBeans = new ArrayList<>();
        try {

            // Every element must have all of the keys read below, or getString and getInt throw.
            // The catch sits outside the loop, so a bad element stops parsing: the beans already
            // built are kept and the rest are dropped.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json_data = array.getJSONObject(i);

                SkillsBean skillBean = new SkillsBean();
                skillBean.setSkillId(json_data.getString("skillId"));
                skillBean.setServiceType(json_data.getInt("serviceType"));
                skillBean.setSkillName(json_data.getString("skillName"));
                skillBean.setSkillType(json_data.getInt("skillType"));
                skillBean.setSkillProperty(json_data.getInt("skillProperty"));
                skillBean.setSkillScope(json_data.getInt("skillScope"));
                skillBean.setForm(json_data.getInt("form"));
                skillBean.setIcon(json_data.getString("icon"));
                skillBean.setSampleWords(json_data.getString("sampleWords"));
                skillBean.setSummary(json_data.getString("summary"));
                skillBean.setDescription(json_data.getString("description"));
                skillBean.setReleaseTime(json_data.getLong("releaseTime"));
                skillBean.setAccountId(json_data.getString("accountId"));
                skillBean.setAccountName(json_data.getString("accountName"));
                skillBean.setActiveWords(json_data.getString("activeWords"));

                skillsBeans.add(skillBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Whatever was parsed is passed on, even an empty or partial list.
        SkillManager.getInstance().fetchSkills(skillsBeans);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its content, so changes in the adapter do
        // not trigger a new layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        adapter = new SkillListAdapter(getActivity());
        adapter.setOnSkillItemClickListener(this);
        recyclerView.setAdapter(adapter);
        modeButton = (TextView) findViewById(R.id.mode_btn);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
        findViewById(R.id.mode_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        loadSkills();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill;
    }


    public void setMainFragmentListener(MainFragment.MainFragmentListener mainFragmentListener) {
        this.mainFragmentListener = mainFragmentListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_btn: {
                mainFragmentListener.openSideDrawer();
                break;
            }
            case R.id.mode_btn: {
                TextView btn = (TextView) v;
                // When the label reads "成人", queryChildMode runs and success sets it to "儿童".
                // Otherwise switchChildMode runs and success sets it back to "成人". Both outcomes
                // are posted to the main thread before the view or a toast is touched.
                if (btn.getText().equals("成人")) {
                    ChildModeManager.getInstance().queryChildMode(new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            FbNetworkManagerKt.runOnMainThread(() -> {
                                btn.setText("儿童");
                                return null;
                            });
                        }

                        @Override
                        public void onError(String s) {
                            FbNetworkManagerKt.runOnMainThread(() -> {
                                showToastShort(s);
                                return null;
                            });
                        }
                    });
                } else {
                    ChildModeManager.getInstance().switchChildMode(new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            FbNetworkManagerKt.runOnMainThread(() -> {
                                btn.setText("成人");
                                return null;
                            });
                        }

                        @Override
                        public void onError(String s) {
                            FbNetworkManagerKt.runOnMainThread(() -> {
                                showToastShort(s);
                                return null;
                            });
                        }
                    });
                }
                break;
            }
        }
        // The base class also gets every click after the cases above are handled.
        super.onClick(v);
    }

    @Override
    public void onSuccess(List<SkillsBean> skillsBeans) {
        // Skills are sorted into three buckets: ids found in the main index map, ids found only in
        // the other index map, and the rest. The rest keep the order they arrived in.
        List<SkillsBean> skillList = new ArrayList<>();
        List<SkillsBean> otherSkillList = new ArrayList<>();
        List<SkillsBean> restSkillList = new ArrayList<>();
        List<SkillsBean> allSkillList = new ArrayList<>();


        for (SkillsBean bean : skillsBeans) {
            if (SkillManager.getInstance().hasSkillIndex(bean.getSkillId())) {
                skillList.add(bean);
            } else if (SkillManager.getInstance().hasOtherSkillIndex(bean.getSkillId())) {
                otherSkillList.add(bean);
            } else {
                restSkillList.add(bean);
            }
        }


        // Sorted ascending by index value; skills with indexes 2 and 0 come out as the index-0
        // skill first.
        Collections.sort(skillList, new Comparator<SkillsBean>() {
            @Override
            public int compare(SkillsBean o1, SkillsBean o2) {
                if (SkillManager.getInstance().getSkillIndexes().get(o1.getSkillId()) > SkillManager.getInstance().getSkillIndexes().get(o2.getSkillId())) {
                    return 1;
                } else {
                    return -1;
                }

            }
        });
        Collections.sort(otherSkillList, new Comparator<SkillsBean>() {
            @Override
            public int compare(SkillsBean o1, SkillsBean o2) {
                if (SkillManager.getInstance().getOtherSkillIndexes().get(o1.getSkillId()) > SkillManager.getInstance().getOtherSkillIndexes().get(o2.getSkillId())) {
                    return 1;
                } else {
                    return -1;
                }

            }
        });


        // The display order is main group, other group, then the rest. The adapter also receives
        // the two sorted groups on their own.
        allSkillList.addAll(skillList);
        allSkillList.addAll(otherSkillList);
        allSkillList.addAll(restSkillList);
        adapter.updateSkills(allSkillList, skillList, otherSkillList);

        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public void onError(String s) {

        // Any failure is shown as the network-error state.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }

    @Override
    public void onFinish(Class<?> fragmentClass, Object... args) {
        // When present, the first argument is a skill id whose status has changed on the detail
        // page, so only that skill's shown status is toggled.
        if (args != null && args[0] != null) {
            String skillId = (String) args[0];
            adapter.toggleSkillStatus(skillId);
            adapter.notifyDataSetChanged();

        }
    }
}
