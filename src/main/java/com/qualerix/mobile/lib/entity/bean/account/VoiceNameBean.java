/*
 * Request body holding only name, which has a setter but no getter, so BaseBean's JSON output is
 * the way it is read.
 */
package com.qualerix.mobile.lib.entity.bean.account;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** The name to start a voice-print account with. */
@Setter
public class VoiceNameBean extends BaseBean {
    private String name;
}
