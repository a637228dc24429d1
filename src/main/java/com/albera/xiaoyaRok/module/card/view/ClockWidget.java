/*
 * Drives two rotating hand images from hour and minute values. Both values are stored, so each
 * minute update recomputes the hour hand from the current hour.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.widget.FrameLayout;

public class ClockWidget extends FrameLayout {

    private RotateImageView hourHand;
    private RotateImageView minuteHand;
    private float minute;
    private float hour;

    protected ClockWidget() {
        super(null);
    }

    public void setHour(float hour) {
        if (hour < 0 || hour > 24) {
            return;
        }
        // Folds 13–24 onto the 12-hour dial: for example, 15 becomes 3, and 24 becomes 12, which
        // is a full 360 degrees.
        if (hour > 12) {
            hour = hour - 12;
        }
        this.hour = hour;
        setHourImpl(hour);
    }


    public void setMinute(float minute) {
        if (minute < 0 || minute > 60) {
            return;
        }

        //注意, 分针是每分钟转6度
        this.minuteHand.setDegree((int) (360 * minute / 60), false);
        // The minute must be stored before setHour so that setHourImpl reads the new value; for
        // example, hour 3 at minute 30 gives 90 + 15 = 105 degrees.
        this.minute = minute;

        setHour(this.hour);
    }

    private void setHourImpl(float hour) {
        //注意, 时针是每个大时走30度, 每分钟走0.5度
        this.hourHand.setDegree((int) (360 * hour / 12F + 360F / 12F * minute / 60), false);
        postInvalidate();
    }
}
