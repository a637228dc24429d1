package com.qualerix.mobile.lib.entity.bean.auth;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The third-party (QQ) authorization data to bind (no fields are read). */
public class UploadInfoBean extends BaseBean {
}
