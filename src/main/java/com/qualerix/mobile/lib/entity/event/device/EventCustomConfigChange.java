/*
 * The field keeps the snake_case name vt_words, so its Lombok setter is setVt_words; no getter
 * exists.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCCustomVtWordBean;

import java.util.List;

import lombok.Setter;

/**
 * A speaker's wake words changed ("custom_config").
 */
@Setter
public class EventCustomConfigChange extends BaseBean {
    private List<RCCustomVtWordBean> vt_words;
}
