/*
 * Builds a default AudioParam of 8000 Hz, the channel mask below and 16-bit PCM, and sets it on
 * the shared AudioPlayer singleton when constructed.
 */
package com.albera.xiaoyaRok.player;

import android.media.AudioFormat;

public class AudioManager {

    private AudioPlayer player;

    public AudioManager() {
        // Each new AudioManager overwrites the singleton's parameters, so the most recently
        // constructed one wins.
        AudioParam audioParam = createDefaultParam();
        player = AudioPlayer.getInstance();
        player.setParam(audioParam);
    }

    public AudioParam createDefaultParam() {
        AudioParam audioParam = new AudioParam();
        audioParam.sampleRate = 8000;// 设置采样频率
        audioParam.channelConfig = AudioFormat.CHANNEL_OUT_MONO|AudioFormat.CHANNEL_OUT_STEREO;// 设置通道配置
        audioParam.audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 设置量化位数
        return audioParam;
    }
}
