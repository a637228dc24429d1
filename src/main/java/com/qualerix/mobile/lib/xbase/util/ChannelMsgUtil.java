/*
 * Filters incoming channel messages by who sent them. checkMsg accepts a message only when it has
 * a topic and its source device id equals the given filter id. isCurrentDeviceMsg accepts an id
 * only when it equals the id of the device that RKDeviceCenter reports as current. Every rejection
 * is logged and returns false.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelMessageBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

public class ChannelMsgUtil {

  /**
   * 判断topic，判断 fromDevice
   */
  public static boolean checkMsg(ChannelMessageBean msg, String filterFromDevice) {
    if (msg == null) {
      return false;
    }
    String topic = msg.getTopic();
    if (TextUtils.isEmpty(topic)) {
      Logger.e("onGetAlienInfo topic is empty ");
      return false;
    }
    // The match is exact and case-sensitive through equals, so a null filterFromDevice rejects
    // every message that reaches this point.
    String from = msg.getSourceDevice().getDeviceId();
    if (TextUtils.isEmpty(from)) {
      Logger.e("from is empty msg ignore");
      return false;
    } else {
      if (!from.equals(filterFromDevice)) {
        Logger.e("this msg is from=" + from + " filterFromDevice=" + filterFromDevice);
        return false;
      }
    }
    return true;
  }

  public static boolean isCurrentDeviceMsg(String fromId) {
    if (TextUtils.isEmpty(fromId)) {
      Logger.e("msg from is null ");
      return false;
    }
    // The current device is read on every call, so switching it in RKDeviceCenter changes which
    // ids pass without any state kept here.
    RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();
    if (currentDevice == null) {
      Logger.e("currentDevice is null");
      return false;
    }
    String currentDeviceId = currentDevice.getId();
    if (TextUtils.isEmpty(currentDeviceId) || !currentDeviceId.equals(fromId)) {
      Logger.e("currentDeviceId=" + currentDeviceId + " msg FromId=" + fromId);
      return false;
    }
    return true;
  }
}
