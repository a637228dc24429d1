package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A nick name offered for contacts. */
public class NickBean extends BaseBean {
    private String nick;
}
