/*
 * Shows a date or time as three side-by-side MyNumberPicker wheels that always centre on the
 * stored timeMillis. Each wheel has five fixed slots, 0 to 4, whose labels are rebuilt around the
 * current time so that slot 2 is the current value. A scroll is read only as the difference newVal
 * - oldVal and applied to a Calendar; the labels are then rebuilt and the wheel is recentred. View
 * type 1 shows year, month and day, and type 2 shows month-day-weekday, hour and minute. Changes
 * on the second and third wheels are kept within their enclosing unit, and every change is
 * reported to the registered listener.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ximalaya.ting.android.xdeviceframework.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final String tag = getClass().getSimpleName();
    /**
     * Labels per wheel. Every index calculation uses visibleCount / 2 = 2 as the centre slot, and
     * an odd count keeps that centre symmetric.
     */
    private final int visibleCount = 5;
    private Context context;
    private MyNumberPicker datePicker;
    private MyNumberPicker monthHourPicker;
    private MyNumberPicker dayMinutePicker;
    private int hourLimit = 12;
    private int viewType = 2;        //日期选择器 = 1  时间选择器 = 2
    /**
     * The selected instant in epoch milliseconds, read and written through Calendar in the default
     * time zone.
     */
    private long timeMillis;
    private onSelectedChangeListener selectedChangeListener;
    /**
     * Built in refreshPickers and used only for log output.
     */
    private SimpleDateFormat dateFormat;

    /**
     * initLayout must run first, because it creates the pickers and sets timeMillis to now, and
     * refreshPickers needs both.
     */
    public PickTimeView(Context context) {
        super(context);
        this.context = context;
        initLayout();
        refreshPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        refreshPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        refreshPickers();
    }

    private void initLayout() {
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(linearLayoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        LinearLayout pickerLayout = new LinearLayout(context);
        pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        pickerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pickerLayout.setGravity(Gravity.CENTER);
        datePicker = new MyNumberPicker(context);
        monthHourPicker = new MyNumberPicker(context);
        dayMinutePicker = new MyNumberPicker(context);
        // Blocking descendant focus stops each picker's EditText from taking focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        monthHourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dayMinutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The first wheel is 135dp wide; the other two share one 65dp LayoutParams object.
        LayoutParams dateParam = new LayoutParams(UiUtil.dp2px(context, 135), LayoutParams.WRAP_CONTENT);
        dateParam.setMargins(0, 0, 0, 0);
        datePicker.setLayoutParams(dateParam);
        LayoutParams monthParam = new LayoutParams(UiUtil.dp2px(context, 65), LayoutParams.WRAP_CONTENT);
        monthParam.setMargins(0, 0, 0, 0);
        monthHourPicker.setLayoutParams(monthParam);
        dayMinutePicker.setLayoutParams(monthParam);
        // All three wheels report to onValueChange, which tells them apart by reference.
        datePicker.setOnValueChangedListener(this);
        monthHourPicker.setOnValueChangedListener(this);
        dayMinutePicker.setOnValueChangedListener(this);
        pickerLayout.addView(datePicker);
        pickerLayout.addView(monthHourPicker);
        pickerLayout.addView(dayMinutePicker);
        this.addView(pickerLayout);
        resetTimeToNow();
    }


    /**
     * The range 0..4 is set before the labels because NumberPicker requires the displayed-values
     * array to cover the whole range. Each update method supplies exactly five strings.
     */
    private void refreshPickers() {
        //初始化日期格式化器
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //初始化日期-->微调部分可显示区域数为5
        datePicker.setMinValue(0);
        datePicker.setMaxValue(4);
        //显示初始化的日期
        updateDatePicker(timeMillis);
        //初始化时分-->微调部分可显示区域数为5
        monthHourPicker.setMinValue(0);
        monthHourPicker.setMaxValue(4);
        //显示初始化的时分
        updateMonthHourPicker(timeMillis);
        //初始化时分-->微调部分可显示区域数为5
        dayMinutePicker.setMinValue(0);
        dayMinutePicker.setMaxValue(4);
        //显示初始化的时分
        updateDayMinutePicker(timeMillis);

    }

    /**
     * Labels slots 0..4 with offsets -2..+2 from val: years in type 1 and days in type 2. Days
     * cross month and year ends as Calendar does, so a time on the 10th gives labels for the 8th
     * through the 12th.
     */
    private void updateDatePicker(long val) {
        String[] dateStr = new String[visibleCount];
        if (viewType == 1) {
            SimpleDateFormat datStr = new SimpleDateFormat("yyyy");
            for (int i = 0; i < visibleCount; i++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(val);
                c.add(Calendar.YEAR, i - visibleCount / 2);
                dateStr[i] = datStr.format(c.getTimeInMillis());
            }
        } else {
            SimpleDateFormat datStr = new SimpleDateFormat("MM月dd日 EEE");
            for (int i = 0; i < visibleCount; i++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(val);
                c.add(Calendar.DAY_OF_MONTH, i - visibleCount / 2);
                dateStr[i] = datStr.format(c.getTimeInMillis());
            }
        }

        datePicker.setDisplayedValues(dateStr);
        // Recentres on slot 2 so that the next one-step scroll reads as ±1 again. setValue does
        // not call the listener, so this does not loop back into onValueChange.
        datePicker.setValue(visibleCount / 2);
        // Requests a redraw so MyNumberPicker paints the new labels.
        datePicker.postInvalidate();
    }

    /**
     * Months in type 1 and hours in type 2, two on each side of val. Calendar rolls these over, so
     * 23 o'clock shows 21, 22, 23, 00, 01.
     */
    private void updateMonthHourPicker(long val) {
        String[] monthHourStr = new String[visibleCount];
        if (viewType == 1) {
            SimpleDateFormat datStr = new SimpleDateFormat("MM");

            for (int i = 0; i < visibleCount; i++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(val);
                c.add(Calendar.MONTH, i - visibleCount / 2);
                monthHourStr[i] = datStr.format(c.getTimeInMillis());
            }
        } else {
            SimpleDateFormat datStr = new SimpleDateFormat("HH");

            for (int i = 0; i < visibleCount; i++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(val);
                c.add(Calendar.HOUR_OF_DAY, i - visibleCount / 2);
                monthHourStr[i] = datStr.format(c.getTimeInMillis());
            }
        }
        monthHourPicker.setDisplayedValues(monthHourStr);
        monthHourPicker.setValue(visibleCount / 2);
        monthHourPicker.postInvalidate();
    }

    /**
     * Type 1 builds day labels without Calendar, wrapping inside val's month using its length from
     * daysInMonth. On the 30th of a 31-day month the labels are 28, 29, 30, 31, 01, and on the 1st
     * they are 30, 31, 01, 02, 03. Type 2 labels the minutes two on each side of val.
     */
    private void updateDayMinutePicker(long val) {
        String[] dayMinuteStr = new String[visibleCount];
        if (viewType == 1) {
            Calendar curCal = Calendar.getInstance();
            curCal.setTimeInMillis(val);
            int year = curCal.get(Calendar.YEAR);
            int isMonth = curCal.get(Calendar.MONTH) + 1;
            int nums = daysInMonth(year, isMonth);
            int nowDay = curCal.get(Calendar.DAY_OF_MONTH);       //当前天数
            int i = 0;
            while (i < visibleCount) {
                int day = nowDay - (visibleCount / 2 - i);
                if (day > nums) {
                    day = day - nums;
                }
                if (day < 1) {
                    day = day + nums;
                }
                // Days below 10 get a leading zero so every label has two digits.
                if (day > 9) {
                    dayMinuteStr[i] = day + "";
                } else {
                    dayMinuteStr[i] = "0" + day;
                }
                i++;
            }
        } else {
            SimpleDateFormat datStr = new SimpleDateFormat("mm");

            for (int i = 0; i < visibleCount; i++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(val);
                c.add(Calendar.MINUTE, i - visibleCount / 2);
                dayMinuteStr[i] = datStr.format(c.getTimeInMillis());
            }
        }
        dayMinutePicker.setDisplayedValues(dayMinuteStr);
        dayMinutePicker.setValue(visibleCount / 2);
        dayMinutePicker.postInvalidate();
    }

    /**
     * The old year, month, day and hour are captured before the change so each branch can undo a
     * carry into a larger unit. The new instant is stored in timeMillis before the listener is
     * called, and the listener receives that value.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(timeMillis);
        int lastYear = cur.get(Calendar.YEAR);
        int lastMonth = cur.get(Calendar.MONTH);
        int lastMonthDay = cur.get(Calendar.DAY_OF_MONTH);
        int lastHour = cur.get(Calendar.HOUR_OF_DAY);
        // First wheel: years (type 1) or days (type 2) are added without clamping, so day steps
        // carry into months and years.
        if (picker == datePicker) {
            if (viewType == 1) {
                cur.add(Calendar.YEAR, newVal - oldVal);
            } else {
                cur.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            }
            updateDatePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        } else if (picker == monthHourPicker) {
            // A month change that crosses a year is pulled back into the same year. December plus
            // one month becomes January of the next year; resetting the year then leaves January
            // of the original year.
            if (viewType == 1) {
                cur.add(Calendar.MONTH, newVal - oldVal);
                int changeYear = cur.get(Calendar.YEAR);
                if (changeYear != lastYear) {
                    cur.set(Calendar.YEAR, lastYear);
                }
            } else {
                // Hours wrap within the same day. 23 plus one becomes 00 of the next day, and
                // resetting year, month and day returns it to 00 of the original day. The month
                // and year checks after that undo any remaining carry.
                cur.add(Calendar.HOUR_OF_DAY, newVal - oldVal);
                int changeDayOfM = cur.get(Calendar.DAY_OF_MONTH);
                if (changeDayOfM != lastMonthDay) {
                    cur.set(lastYear, lastMonth, lastMonthDay);
                }
                int changeMonth = cur.get(Calendar.MONTH);
                if (changeMonth != lastMonth) {
                    cur.set(Calendar.MONTH, lastMonth);
                }
                int changeYear = cur.get(Calendar.YEAR);
                if (changeYear != lastYear) {
                    cur.set(Calendar.YEAR, lastYear);
                }
            }
            // The third wheel is rebuilt as well, because in type 1 its day labels depend on the
            // length of the new month.
            updateMonthHourPicker(cur.getTimeInMillis());
            updateDayMinutePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        } else if (picker == dayMinutePicker) {
            if (viewType == 1) {
                // Day wrap is handled explicitly. Stepping down from the 1st goes to the month's
                // last day, and stepping up from the last day goes to the 1st; other steps are
                // added and any carry into month or year is undone. Calendar.MONTH is zero-based,
                // hence the +1 for daysInMonth.
                int nums = daysInMonth(lastYear, lastMonth + 1);
                if (lastMonthDay == 1 && (newVal - oldVal) < 0) {
                    cur.set(Calendar.DAY_OF_MONTH, nums);
                } else if (lastMonthDay == nums && (newVal - oldVal) > 0) {
                    cur.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    cur.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                }
                int changeMonth = cur.get(Calendar.MONTH);
                if (changeMonth != lastMonth) {
                    cur.set(Calendar.MONTH, lastMonth);
                }
                int changeYear = cur.get(Calendar.YEAR);
                if (changeYear != lastYear) {
                    cur.set(Calendar.YEAR, lastYear);
                }
                Log.e(tag, "time：：：" + dateFormat.format(cur.getTimeInMillis()));
            } else {
                // Minutes wrap within the hour: 59 plus one becomes 00 of the next hour, and
                // resetting the hour gives 00 of the same hour. The day, month and year checks
                // undo a carry past midnight, so 23:59 plus one ends at 23:00 of the original day.
                cur.add(Calendar.MINUTE, newVal - oldVal);
                int hour = cur.get(Calendar.HOUR_OF_DAY);
                if (hour != lastHour) {
                    cur.set(Calendar.HOUR_OF_DAY, lastHour);
                }
                int changeDayOfM = cur.get(Calendar.DAY_OF_MONTH);
                if (changeDayOfM != lastMonthDay) {
                    cur.set(lastYear, lastMonth, lastMonthDay);
                }
                int changeMonth = cur.get(Calendar.MONTH);
                if (changeMonth != lastMonth) {
                    cur.set(Calendar.MONTH, lastMonth);
                }
                int changeYear = cur.get(Calendar.YEAR);
                if (changeYear != lastYear) {
                    cur.set(Calendar.YEAR, lastYear);
                }
            }
            updateDayMinutePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        }

        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChanged(this, timeMillis);
        }
        Log.e(tag, "selected time:" + dateFormat.format(timeMillis));
    }

    /**
     * Takes the current time from the default Calendar; it only sets timeMillis and does not
     * relabel the wheels.
     */
    private void resetTimeToNow() {
        Calendar c = Calendar.getInstance();
        timeMillis = c.getTimeInMillis();
    }

    /**
     * Zero means now, and then only timeMillis is reset. Any other value also rebuilds all three
     * wheels around it and requests a redraw.
     */
    public void setTimeMillis(long millis) {
        if (millis != 0) {
            timeMillis = millis;
            refreshPickers();
            postInvalidate();
        } else {
            resetTimeToNow();
        }
    }

    /**
     * Any type other than 1 or 2 falls back to 2. The wheels are then rebuilt in the new mode
     * around the current timeMillis.
     */
    public void setViewType(int type) {
        if (type == 1 || type == 2)
            viewType = type;
        else
            viewType = 2;
        refreshPickers();
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.selectedChangeListener = listener;
    }

    /**
     * Month is 1-based. February follows the Gregorian leap rule: years divisible by 4 get 29
     * days, except century years not divisible by 400.
     */
    private int daysInMonth(int year, int month) {
        int daysInMonth;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            default:
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
        }
        return daysInMonth;
    }

    /**
     * GONE also frees the date wheel's space in the row; the other wheels keep working on
     * timeMillis.
     */
    public void hideDatePicker() {
        datePicker.setVisibility(View.GONE);
    }

    public void showDatePicker() {
        datePicker.setVisibility(View.VISIBLE);
    }

    /**
     * Called after every wheel change with the updated timeMillis.
     */
    public interface onSelectedChangeListener {
        void onSelectedChanged(PickTimeView pickTimeView, long timeMillis);
    }
}
