/*
 * The fields are protected so subclasses can read from and to directly; both start null and are
 * set through the plain setters.
 */
package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Base of the remote-channel (device) messages and media data: who sent it and to whom.
 */
public class RCBaseBean extends BaseBean {

    protected String from;
    protected String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
