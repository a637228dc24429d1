package com.qualerix.mobile.lib.entity.bean.device.customv2;

import lombok.Getter;

/** The user's config (v2). */
@Getter
public class CustomConfigResponseV2 extends CustomConfigBaseResponseV2 {
    private CustomConfigV2 values;
}
