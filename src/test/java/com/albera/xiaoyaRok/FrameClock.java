/*
 * Replaces AnimationUtils.currentAnimationTimeMillis under Robolectric, so every call moves the
 * shadow clock forward before the time is read.
 */
package com.albera.xiaoyaRok;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Robolectric draws no frames and its clock stands still while the main looper runs, so a scroll
 * animation that polls its clock and posts itself again (the pull-to-refresh header's) would never
 * end: here each read of the animation clock stands for one 16 ms frame. Registered in
 * robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class FrameClock {

    @Implementation
    protected static long currentAnimationTimeMillis() {
        // The clock moves before the read, so two reads in a row differ by 16 ms (for example
        // 1000, then 1016), and an animation that polls this clock reaches its end time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        return SystemClock.uptimeMillis();
    }
}
