/*
 * Holds the string keys used for event messages: EventType names the event family (volume,
 * Bluetooth, media) and MediaEvent names the playback actions inside a media event. Both sides
 * must use these exact strings, including case, because they are plain string values.
 */
package com.qualerix.mobile.lib.xbase.channel.constants;

public interface EventConstants {

    interface EventType {
        // 音量
        String VOLUME = "Volume";
        // 蓝牙
        String BLUETOOTH = "Bluetooth";
        // 媒体
        String MEDIA = "Media";
    }

    interface MediaEvent {
        // 开始、继续播放
        String ON_PLAYING = "ON_PLAYING";
        // 说喜欢，喜欢这首歌
        String ON_LIKED = "ON_LIKED";
        // 说不喜欢
        String ON_DISLIKED = "ON_DISLIKED";
        // 说取消喜欢
        String ON_LIKE_CANCELED = "ON_LIKE_CANCELED";
        // 说暂停播放
        String ON_PAUSED = "ON_PAUSED";
        // 说继续播放
        String ON_RESUMED = "ON_RESUMED";
        // 说停止播放
        String ON_STOPPED = "ON_STOPPED";
        // 说单曲循环
        String ON_LOOP = "ON_LOOP";
        // 说取消单曲循环
        String ON_LOOP_CANCELED = "ON_LOOP_CANCELED";
        // 调速 ("调到2倍速", "调速2倍", "2倍速")
        String ON_SPEED_MODIFIED = "ON_SPEED_MODIFIED";
    }
}
