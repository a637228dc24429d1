/*
 * Lets the user choose between the classic bell and a star bell for an alarm, editing the
 * AlarmBean handed in by the caller directly. An empty ringtone means classic. A chosen star bell
 * stores its track url, title and id in the bean's ext entries. Choosing classic here, or a result
 * from ClockStarBellFragment in onFinish, updates the bean, refreshes the two checkmarks and
 * passes the bean to setParams.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.util.StringUtil;

public class ClockBellFragment extends XYBaseActivityLikeFragment implements IFragmentFinish {
    public static final String TAG= ClockBellFragment.class.getSimpleName();
    /**
     * Same instance the caller holds, so every change below is visible to it even before
     * setParams.
     */
    private AlarmBean alarmBean;
    public static ClockBellFragment newInstance(IFragmentFinish finish, AlarmBean alarmBean){
        ClockBellFragment f=new ClockBellFragment();
        f.alarmBean = alarmBean;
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
        updateCheckboxes();
    }
    /**
     * The checkmark follows the ringtone alone: when StringUtil.isEmpty reports it empty, classic
     * is checked, otherwise star is checked, whatever the title or id hold.
     */
    private void updateCheckboxes(){
        if(StringUtil.isEmpty(alarmBean.getRingtone())){
            ((ImageView)findView(R.id.iv_checkbox_classic)).setImageResource(R.drawable.ic_checked);
            ((ImageView)findView(R.id.iv_checkbox_star)).setImageResource(R.drawable.ic_unchecked);
        }else{
            ((ImageView)findView(R.id.iv_checkbox_classic)).setImageResource(R.drawable.ic_unchecked);
            ((ImageView)findView(R.id.iv_checkbox_star)).setImageResource(R.drawable.ic_checked);
        }
    }
    @Override
    protected void initListener() {

        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.iv_function).setOnClickListener(this);
        findView(R.id.rl_classic_bell).setOnClickListener(this);
        findView(R.id.rl_star_bell).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_bell;
    }


    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.iv_menu_btn) {
            finish();
        }
        if(v.getId()== R.id.edit_clock) {
            finish();
        }

        if(v.getId()== R.id.rl_star_bell) {
            // Opens the star bell list; its result arrives in onFinish.
            openFragment(ClockStarBellFragment.newInstance(this,alarmBean));
        }
        if(v.getId()== R.id.rl_classic_bell) {
            // All three ext entries are cleared so no star title or id stays behind with a classic
            // choice; the ringtone alone then decides the checkmark.
            alarmBean.setRingtoneTitle(null);
            alarmBean.setRingtoneId(null);
            alarmBean.setRingtone(null);
            updateCheckboxes();
            setParams(alarmBean);
        }
    }

    private void setupTitleBar() {
        findView(R.id.iv_function).setVisibility(View.GONE);
        findView(R.id.tv_function).setVisibility(View.GONE);
        ((TextView)findView(R.id.tv_title)).setText("铃声");
    }

    @Override
    public void onFinish(Class<?> clazz, Object... params) {
        // Only results from the star bell list are handled; results from other classes are
        // ignored.
        if(clazz.getName().equals(ClockStarBellFragment.class.getName())){
            // A null result is treated the same as choosing classic.
            if(params==null){
                alarmBean.setRingtoneTitle(null);
                alarmBean.setRingtoneId(null);
                alarmBean.setRingtone(null);
                updateCheckboxes();
            }else{
                // A non-null params must carry a StarBellBean at index 0. Its track url becomes
                // the ringtone and its id is stored as text, e.g. id 42 becomes "42".
                StarBellList.StarBellBean bean =(StarBellList.StarBellBean) params[0];
                alarmBean.setRingtone(bean.getTrack_url());
                alarmBean.setRingtoneTitle(bean.getTrack_title());
                alarmBean.setRingtoneId(String.valueOf(bean.getIdX()));
                updateCheckboxes();
            }
            // Runs after both branches, so every star-list result sends the bean back to the
            // caller.
            setParams(alarmBean);
        }
    }
}
