/*
 * Detail page for one skill, built through newInstance with the skill bean passed as a serialized
 * argument. initUi reads the bean and fills in the title bar, icon, developer, description, the
 * enable or disable button and the list of sample phrases. Tapping the button calls SkillManager
 * to open or close the skill, depending on skillStatus. On success the button's look and
 * skillStatus flip, and setParams passes the skill id back only when the new state differs from
 * the status the bean arrived with. The menu button finishes the page, and the function link opens
 * the clock list.
 */
package com.albera.xiaoyaRok.module.skill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.glide.GlideCircleTransform;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

/**
 * 技能详情页
 */
public class SkillDetailFragment extends XYBaseActivityLikeFragment {

    public static final String TAG = SkillDetailFragment.class.getSimpleName();
    /**
     * Set once from the arguments. Its status is never changed here, so the callbacks can compare
     * the current state against the original one.
     */
    private DeviceSkillResponseBean.SkillsBean skillBean = null;
    /**
     * The current state: 1 counts as enabled and any other value as disabled. The default is
     * replaced by the bean's status in initUi.
     */
    private int skillStatus=1;

    public static SkillDetailFragment newInstance(DeviceSkillResponseBean.SkillsBean skillsBean) {
        SkillDetailFragment fragment = new SkillDetailFragment();
        Bundle args = new Bundle();
        //传序列化对象：传递对象需要将对象实现Serializable接口
        args.putSerializable("ARG_SKILL_BEAN", skillsBean);
        fragment.setArguments(args);

        return fragment;
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SkillDetailAdapter adapter;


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

        // The bean is read from the arguments only when it is not already set, so running initUi
        // again keeps the same bean.
        if (skillBean == null) {
            skillBean = (DeviceSkillResponseBean.SkillsBean) getArguments().getSerializable("ARG_SKILL_BEAN");
        }
        initTitleBar();
        // The status is copied, so later toggles change this field and leave the bean's original
        // status intact.
        skillStatus=skillBean.getStatus();

        ImageView skillIcon = findView(R.id.iv_skill_icon);
        // The load is tied to the application context, so the request does not follow this
        // fragment's lifecycle. The icon is cropped to a circle, with a default drawable shown
        // while it loads.
        Glide.with(XYApplication.getMyApplicationContext())
                .load(skillBean.getIcon())
                .transform(new GlideCircleTransform(getContext()))
                .placeholder(R.drawable.ic_skill_default)
                .into(skillIcon);

        TextView subtitle = findView(R.id.tv_skill_subtitle);
        subtitle.setText(String.format("开发者：%s", skillBean.getAccountName()));
        TextView title = findView(R.id.tv_skill_title);
        title.setText(skillBean.getSkillName());
        TextView switch_ = findView(R.id.tv_skill_switch);
        // Status 0 means the skill is disabled, so the button offers the enable label in orange.
        // Any other status offers the disable label in the gray color.
        switch_.setText((skillBean.getStatus() == 0) ? "启用" : "禁用");
        switch_.setTextColor((skillBean.getStatus() == 0) ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.color_333333));
        switch_.setBackground((skillBean.getStatus() == 0) ? getResources().getDrawable(R.drawable.btn_white_stroke_orange_r_15) : getResources().getDrawable(R.drawable.btn_white_stroke_r_15));
        TextView description = findView(R.id.tv_skill_description);
        description.setText(skillBean.getDescription());
        // Skills whose skillProperty is 1 get no switch, so they cannot be toggled from this page.
        findView(R.id.tv_skill_switch).setVisibility(skillBean.getSkillProperty()==1?View.GONE:View.VISIBLE);
        // The sample list uses a vertical linear layout; the adapter is attached before its data
        // is set.
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SkillDetailAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        //加载样例
        adapter.setSampleWords(skillBean.getSampleWords());
        // The function entry is shown only for one fixed skill id and hidden for every other
        // skill.
        findViewById(R.id.tv_function).setVisibility("R05A20771E99463ABEBCDFDDE34B07E2".equals(skillBean.getSkillId()) ? View.VISIBLE : View.GONE);
    }

    private void initTitleBar() {

        ImageView ivFunction = findView(R.id.iv_function);
        ivFunction.setVisibility(View.GONE);

        TextView tvTitle = findView(R.id.tv_title);
        tvTitle.setText(skillBean.getSkillName());
    }

    @Override
    protected void initListener() {
        // The fragment listens to all three views, and onClick tells them apart by id.
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.tv_skill_switch).setOnClickListener(this);
        findView(R.id.tv_function).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_detail;
    }

    @Override
    public void onClick(View v) {
        // Each id is checked separately, and a click matches at most one of them.
        if (v.getId() == R.id.iv_menu_btn) {
            finish();
        }
        if (v.getId() == R.id.tv_skill_switch) {
            switchSkill();
        }
        if (v.getId() == R.id.tv_function) {
            openFragment((XYBaseActivityLikeFragment) ClockListFragment.newInstance());
        }
    }

    /**
     * A state of 1 closes the skill; any other value opens it.
     */
    private void switchSkill() {
        if (skillBean == null) {
            LogUtil.logError(TAG, "switchSkill: mSkillsBean==null");
        }else {
            if (skillStatus==1) {
                disableSkill();
            }else {
                enableSkill();
            }
        }
    }

    private void enableSkill() {
        // The request names the skill by its id, and the result arrives later through the
        // callback.
        SkillManager.getInstance().openSkill(skillBean.getSkillId(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The result can arrive after the view is gone, so the UI is touched only while
                // canUpdateUi allows it.
                if (!canUpdateUi()) {
                    return;
                }
                TextView btn_switch = findView(R.id.tv_skill_switch);
                // The label flips based on the text currently shown, not on skillStatus.
                btn_switch.setText(btn_switch.getText().equals("启用") ? "禁用" : "启用");
                btn_switch.setTextColor(getResources().getColor(R.color.color_333333));
                btn_switch.setBackground(getResources().getDrawable(R.drawable.btn_white_stroke_r_15));
                skillStatus=1;
                // The list toggles the skill it is handed: only when the state differs from the one it shows.
                setParams(skillStatus != skillBean.getStatus() ? skillBean.getSkillId() : null);
                CustomToast.showToast("开启技能成功");

            }

            @Override
            public void onError(String s) {
                // On failure the button and skillStatus stay as they were.
                CustomToast.showToast("open failed");
            }
        });
    }

    /**
     * This mirrors enableSkill, with opposite styling and a final state of 0.
     */
    private void disableSkill() {
        SkillManager.getInstance().closeSkill(skillBean.getSkillId(), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (!canUpdateUi()) {
                    return;
                }
                TextView btn_switch = findView(R.id.tv_skill_switch);
                btn_switch.setText(btn_switch.getText().equals("启用") ? "禁用" : "启用");
                btn_switch.setTextColor(getResources().getColor(R.color.orange));
                // The orange styling matches the look initUi gives a skill that starts out
                // disabled.
                btn_switch.setBackground(getResources().getDrawable(R.drawable.btn_white_stroke_orange_r_15));
                skillStatus=0;
                setParams(skillStatus != skillBean.getStatus() ? skillBean.getSkillId() : null);
                CustomToast.showToast("关闭技能成功");

            }

            @Override
            public void onError(String s) {
                // On failure the button and skillStatus stay as they were.
                CustomToast.showToast("close failed");
            }
        });
    }

}
