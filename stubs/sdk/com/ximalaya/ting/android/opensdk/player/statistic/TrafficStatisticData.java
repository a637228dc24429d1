// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.player.statistic;

/** One traffic session: times in ms, byte counters at start and end and their differences. */
public class TrafficStatisticData {
    public long startTime;
    public long endTime;
    public long startMobileRxBytes;
    public long startMobileTxBytes;
    public long endMobileRxBytes;
    public long endMobileTxBytes;
    public long totalMobileRxBytes;
    public long totalMobileTxBytes;
}
