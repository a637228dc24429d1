/*
 * Plain mutable holder for a sample rate, channel mask and encoding.
 */
package com.albera.xiaoyaRok.player;

public class AudioParam {

    /**
     * 采样频率
     */
    public int sampleRate;

    /**
     * 通道配置
     */
    public int channelConfig;

    /**
     * 量化位数
     */
    public int audioFormat;
}
