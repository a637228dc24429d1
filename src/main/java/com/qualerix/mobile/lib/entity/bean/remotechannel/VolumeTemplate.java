package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/**
 * Describe: 音量设置 Bean
 */
@Getter
@Setter
public class VolumeTemplate extends BaseBean {
    //媒体的当前音量
    private String mediaCurrent;
    //媒体的总音量
    private String mediaTotal;
    //告警铃声的当前音量
    private String alarmCurrent;
    //告警铃声的总音量
    private String alarmTotal;
}
