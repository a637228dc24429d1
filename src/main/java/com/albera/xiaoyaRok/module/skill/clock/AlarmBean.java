/*
 * Wraps an SDKAlarm so the clock screens can edit it. The alarm object holds the time and the
 * repeat type. The ringtone, label, ringtone title and ringtone id live as string entries in its
 * ext map. Building from an existing alarm works on a copy with its own ext map, so edits never
 * touch the caller's object, and resetAlarm copies the kept original back in. Whenever the alarm
 * is replaced, timeMillis is recomputed from its date and time fields.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import com.albera.xiaoyaRok.util.TimeUtil;
import com.qualerix.mobile.sdk.bean.SDKAlarm;

import java.util.HashMap;
import java.util.Map;

public class AlarmBean {

    private String      repeatType;//闹钟重复类型
    private String      ringtone;//铃声
    private String      alarmTag;//标签
    private String      ringtoneTitle;//星际闹钟标题
    private String      ringtoneId;//星际闹钟id
    private long timeMillis;
    /**
     * Every setter writes through to this object. The String fields above only echo the last value
     * set, and the getters read the ext map instead.
     */
    private SDKAlarm alarm;
    private SDKAlarm originalAlarm;

    public AlarmBean() {
        setAlarm(new SDKAlarm());
        TimeUtil.fillAlarmWithNow(this);
    }

    public AlarmBean(SDKAlarm alarm) {
        setAlarm(copyAlarm(alarm));
        // The copy, not the caller's alarm, also becomes the original, so both fields start out on
        // the same object.
        setOriginalAlarm(getAlarm());
    }

    public void setRepeatType(String type){
        repeatType=type;
        alarm.setRepeatType(repeatType);
    }
    public String getRingtone() {
        return getExt()==null? "":getExt().get("_ringtone");
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
        // When ext is null, getExt returns a fresh map that is not attached to the alarm, so the
        // map is written back.
        Map<String,String> map = getExt();
        map.put("_ringtone", this.ringtone);
        getAlarm().setExt(map);

    }

    public String getAlarmTag() {
        // Falls back to 闹钟 when there is no alarm_tag entry, and caches whatever it returns in
        // alarmTag.
        return getExt()==null?"闹钟":(alarmTag = getExt().get("alarm_tag")==null?"闹钟":getExt().get("alarm_tag"));
    }

    public void setAlarmTag(String alarmTag) {
        this.alarmTag = alarmTag;
        Map<String,String> map = getExt();
        map.put("alarm_tag", alarmTag);
        getAlarm().setExt(map);
    }

    public String getRingtoneTitle() {
        return getExt()==null? "":getExt().get("ringtone_title") ;
    }

    public void setRingtoneTitle(String ringtoneTitle) {
        this.ringtoneTitle = ringtoneTitle;
        Map<String,String> map = getExt();
        map.put("ringtone_title", this.ringtoneTitle);
        getAlarm().setExt(map);
    }

    public String getRingtoneId() {
        return getExt().get("ringtone_id");
    }

    public void setRingtoneId(String ringtoneId) {
        this.ringtoneId = ringtoneId;
        Map<String,String> map = getExt();
        map.put("ringtone_id", this.ringtoneId);
        getAlarm().setExt(map);
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        // Only hour and minute are written to the alarm; its year, month and day are left as they
        // were.
        alarm.setHour(TimeUtil.getHourOfDay(timeMillis));
        alarm.setMinute(TimeUtil.getMinute(timeMillis));
    }

    public Map<String,String> getExt(){
        Map<String,String> map = alarm.getExt();
        // Never returns null. An absent ext yields a new empty map that is not stored on the alarm
        // until a setter calls setExt.
        if(map==null){
            return new HashMap<>();
        }
        return map;
    }
    public SDKAlarm getAlarm() {
        return alarm;
    }

    private void setAlarm(SDKAlarm alarm) {
        this.alarm = alarm;
        // Derives timeMillis from the new alarm's date and time, then setTimeMillis writes that
        // same hour and minute back.
        setTimeMillis(TimeUtil.toMillis(alarm.getYear(), alarm.getMonth(), alarm
            .getDay(), alarm.getHour(),
            alarm.getMinute()));
    }

    private void setOriginalAlarm(SDKAlarm originalAlarm) {
        this.originalAlarm = originalAlarm;
    }

    public SDKAlarm getOriginalAlarm() {
        return originalAlarm;
    }

    private SDKAlarm copyAlarm(SDKAlarm srcAlarm) {
        SDKAlarm output = new SDKAlarm();
        output.setId(srcAlarm.getId());
        output.setYear(srcAlarm.getYear());
        output.setMonth(srcAlarm.getMonth());
        output.setDay(srcAlarm.getDay());
        output.setHour(srcAlarm.getHour());
        output.setMinute(srcAlarm.getMinute());
        output.setRepeatType(srcAlarm.getRepeatType());
        output.setRepeatText(srcAlarm.getRepeatText());
        output.setExt(srcAlarm.getExt());
        // The source's map is shared first, then replaced by a copied HashMap when present, so ext
        // edits on the copy don't reach the source; a null ext stays null.
        if(srcAlarm.getExt()!=null){
            Map<String,String> map = new HashMap<>();
            for(Map.Entry<String,String> entry :  srcAlarm.getExt().entrySet()){
                map.put(entry.getKey(),entry.getValue());
            }
            output.setExt(map);
        }
        return output;
    }

    public void resetAlarm() {
        // Discards edits by taking a fresh copy of the original, with timeMillis recomputed
        // through setAlarm.
        setAlarm(copyAlarm(getOriginalAlarm()));
    }
}
