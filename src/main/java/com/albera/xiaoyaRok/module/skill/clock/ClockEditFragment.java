/*
 * Drives the add/edit alarm screen. The AlarmBean being edited is shown as bell, repeat and label
 * rows plus a time picker. Each row opens a sub-screen whose result comes back through onFinish
 * and is written into the bean. Every time change passes through onSelectedChanged, which stores
 * the time into the alarm and greys out save for a past time with an empty repeat type. Save adds
 * or updates the alarm on the current Qualerix device according to mode, delete removes it, and on
 * success the screen reports true through setParams before finishing.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.qualerix.QualerixAlarmManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.TimeUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

/**
 * Adds (mode 0) or edits (mode 1) an alarm and sends it to the current Qualerix device.
 */
public class ClockEditFragment extends XYBaseActivityLikeFragment implements IFragmentFinish, PickTimeView
    .onSelectedChangeListener {
    public static final String TAG = ClockEditFragment.class.getSimpleName();
    private PickTimeView pickTimeView;
    private AlarmBean alarmBean;
    private TextView bellView;
    private TextView frequencyView;
    private TextView labelView;
    /**
     * Set by newInstance. Only 0 and 1 lead to a device call on save, and the delete button shows
     * only for 1.
     */
    private int mode = -1;//0 添加闹钟 1 编辑闹钟

    /**
     * The last time reported to onSelectedChanged; a frequency result re-checks the save button
     * against this value.
     */
    private long selectedTime = System.currentTimeMillis();

    public static ClockEditFragment newInstance(IFragmentFinish finish, int mode, AlarmBean alarmBean) {
        ClockEditFragment f = new ClockEditFragment();
        f.setFragmentFinish(finish);
        f.setMode(mode);
        f.setAlarmBean(alarmBean);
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
        // A missing bean starts a new alarm with an empty repeat type, which the date picker
        // choice and the past-time check below depend on.
        if(alarmBean == null){
            alarmBean =new AlarmBean();
            alarmBean.setRepeatType("");
        }
        setupTitleBar();
        setupDeleteButton();
        bellView = (TextView)findView(R.id.bell_content);
        updateBellText();
        frequencyView = (TextView)findView(R.id.frequency_content) ;
        frequencyView .setText(QualerixAlarmManager.getInstance().repeatTypeToText(alarmBean.getAlarm().getRepeatType()));
        labelView = (TextView)findView(R.id.label_content) ;
        labelView.setText(alarmBean.getAlarmTag());

        pickTimeView = (PickTimeView)findView(R.id.pickDate);
        pickTimeView.setViewType(2);
        pickTimeView.setOnSelectedChangeListener(this);

        pickTimeView.setTimeMillis(alarmBean.getTimeMillis());
        // Assumes a non-null repeat type; the date picker is shown only when it is empty.
        if(alarmBean.getAlarm().getRepeatType().equals("")) {
            pickTimeView.showDatePicker();
        }else{
            pickTimeView.hideDatePicker();
        }

        // Runs last, after setupTitleBar has attached the save listener, which makes the view
        // clickable. Running it later lets the past-time check decide clickability, and it writes
        // the picker's time into the alarm.
        onSelectedChanged(null,alarmBean.getTimeMillis());

    }

    private void setupDeleteButton() {
        Button deleteButton = (Button)findView(R.id.btn_clock_delete);
        deleteButton.setVisibility(mode==1? View.VISIBLE :View.GONE );
        deleteButton.setOnClickListener(this);
    }


    @Override
    protected void initListener() {
        findView(R.id.iv_menu_btn).setOnClickListener(this);
        findView(R.id.iv_function).setOnClickListener(this);
        findView(R.id.label_content).setOnClickListener(this);
        findView(R.id.bell_content).setOnClickListener(this);
        findView(R.id.frequency_content).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }
    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_skill_clock_edit;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_menu_btn) {
            finish();
        }
        if(v.getId()==R.id.edit_clock) {
            finish();
        }
        if(v.getId()==R.id.label_content){
            // The label screen receives the current tag, or 闹钟 when none is stored.
            openFragment(ClockLabelFragment.newInstance(alarmBean.getAlarmTag(),this));

        }
        if(v.getId()==R.id.bell_content){
            // The bean is passed by reference, so the bell screen edits it in place.
            openFragment(ClockBellFragment.newInstance(this,alarmBean));
        }
        if(v.getId()==R.id.frequency_content){
            openFragment(ClockFrequencyFragment.newInstance(alarmBean.getAlarm().getRepeatType(),this));
        }
        // Save: mode 0 adds and mode 1 updates, and any other mode does nothing. Both paths report
        // true and finish only in onSucceed, after the device confirms.
        if(v.getId()==R.id.tv_function){
            switch(mode){
                case 0:
                    if(QualerixDeviceManager.getInstance().hasCurrentDevice()){
                        QualerixAlarmManager.getInstance().addAlarm(QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(), alarmBean, new IChannelPublishCallback() {
                            @Override
                            public void onSucceed() {
                                CustomToast.showToast("闹钟设置成功");
                                ClockEditFragment.this.setParams(true);
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                CustomToast.showToast("请检查设备状态");
                            }
                        });
                    }else{
                        CustomToast.showToast("请检查设备状态");
                    }

                    break;
                case 1:
                    if(QualerixDeviceManager.getInstance().hasCurrentDevice()){
                        QualerixAlarmManager.getInstance().updateAlarm(QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(),alarmBean, new IChannelPublishCallback() {
                            @Override
                            public void onSucceed() {

                                CustomToast.showToast("闹钟设置成功");
                                ClockEditFragment.this.setParams(true);
                                finish();
                            }

                            @Override
                            public void onFailed() {
                                CustomToast.showToast("请检查设备状态");
                            }
                        });
                    }else{
                        CustomToast.showToast("请检查设备状态");
                    }

                    break;
            }
        }
        if(v.getId()==R.id.btn_clock_delete){
            // An alarm built by the no-argument AlarmBean constructor has no original, so delete
            // does nothing for it.
            if(alarmBean.getOriginalAlarm()==null) return ;
            if(QualerixDeviceManager.getInstance().hasCurrentDevice()){
                QualerixAlarmManager.getInstance().deleteAlarm(QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(), alarmBean, new IChannelPublishCallback() {
                    @Override
                    public void onSucceed() {
                        ClockEditFragment.this.setParams(true);
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        CustomToast.showToast("删除闹钟失败，请检查网络");
                    }
                });
            }else{
                CustomToast.showToast("删除闹钟失败，请检查网络");
            }

        }

    }

    private void setupTitleBar() {
        findView(R.id.iv_function).setVisibility(View.GONE);
        findView(R.id.tv_function).setVisibility(View.VISIBLE);
        ((TextView)findView(R.id.tv_title)).setText(mode==0?"添加闹钟":"编辑闹钟");
        TextView tv_function = (TextView)findView(R.id.tv_function);
        tv_function.setOnClickListener(this);
        tv_function.setText("保存");
    }

    @Override
    public void onSelectedChanged(PickTimeView pickTimeView, long timeMillis) {
        selectedTime = timeMillis;
        TextView tv_function = (TextView)findView(R.id.tv_function);
        // Save is disabled only when the time has passed and the repeat type is empty. For
        // example, picking 07:00 today at 08:00 greys it out, while the same time with DAY keeps
        // it enabled.
        if(selectedTime  < System.currentTimeMillis() && "".equals(alarmBean.getAlarm().getRepeatType())){
            tv_function.setClickable(false);
            tv_function.setTextColor(getResources().getColor(R.color.color_999999));
        }else{
            tv_function.setClickable(true);
            tv_function.setTextColor(getResources().getColor(R.color.color_333333));

        }
        // Done after the button check, so the alarm holds the picked time whether or not save is
        // enabled.
        TimeUtil.fillAlarmTime(alarmBean,selectedTime);
    }

    @Override
    public void onFinish(Class<?> clazz, Object... params) {
        // Hides the keyboard before any result is applied, whichever sub-screen finished.
        UIUtil.hideKeyboard(getActivity());
        if(ClockFrequencyFragment.class.getName().equals(clazz.getName()) && params!=null && params.length>0 ){
            updateFrequency((String)params[0]);
            // A new repeat type can change whether a past time is allowed, so save is re-evaluated
            // with the stored selectedTime.
            onSelectedChanged(null,selectedTime);
        }
        if(ClockLabelFragment.class.getName().equals(clazz.getName()) && params!=null && params.length>0 ){
            updateLabel((String)params[0]);
        }
        if(ClockBellFragment.class.getName().equals(clazz.getName()) && params!=null && params.length>0 ){
            // The bell screen hands back the bean it was given, which is this same instance when
            // it was opened from here.
            alarmBean=(AlarmBean)params[0];
            updateBellText();
        }
    }

    private void updateBellText(){
        // An empty ringtone shows 经典铃声 and a star ringtone shows its title; with no title, the
        // previous text is left unchanged.
        if(StringUtil.isEmpty(alarmBean.getRingtone())){
            bellView.setText("经典铃声");
        }else {
            if(!StringUtil.isEmpty(alarmBean.getRingtoneTitle())){
                bellView.setText(alarmBean.getRingtoneTitle());
            }
        }
    }
    private void updateFrequency(String repeatType){
        frequencyView.setText(QualerixAlarmManager.getInstance().repeatTypeToText(repeatType));
        // Written straight to the SDK alarm, so AlarmBean's own repeatType field is not updated.
        alarmBean.getAlarm().setRepeatType(repeatType);
        // Switching to an empty repeat type resets the alarm's date to today and the picker to
        // now, and shows the date picker again.
        if("".equals(repeatType)){
            long now =System.currentTimeMillis();
            alarmBean.getAlarm().setYear(TimeUtil.getYear(now));
            alarmBean.getAlarm().setMonth(TimeUtil.getMonth(now));
            alarmBean.getAlarm().setDay(TimeUtil.getDayOfMonth(now));
            pickTimeView.setTimeMillis(now);
            pickTimeView.showDatePicker();

        }else{
            pickTimeView.hideDatePicker();
        }
    }
    public void updateLabel(String labelString){
        labelView.setText(labelString);
        // Also stored in the alarm's ext under alarm_tag, not only shown.
        alarmBean.setAlarmTag(labelString);
    }
    private void setMode(int mode){
        this.mode=mode;
    }
    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }
}
