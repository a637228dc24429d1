package com.qualerix.mobile.lib.entity.bean.device.customv2;

import lombok.Getter;

/** The id given to a saved wake-up sound. */
@Getter
public class SaveWakeupInfoResponseV2 extends CustomConfigBaseResponseV2 {
    private String wakeupId;
}
