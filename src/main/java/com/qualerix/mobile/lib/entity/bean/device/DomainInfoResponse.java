/*
 * Extends HttpGWResponse with one more field, a list of DomainInfoBean. The list stays null until
 * setDomainInfo stores the caller's list reference.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.bean.device.skill.DomainInfoBean;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;

import java.util.List;

public class DomainInfoResponse extends HttpGWResponse {
    private List<DomainInfoBean> domainInfo;

    public DomainInfoResponse() {
    }

    public List<DomainInfoBean> getDomainInfo() {
        return this.domainInfo;
    }

    public void setDomainInfo(List<DomainInfoBean> domainInfo) {
        this.domainInfo = domainInfo;
    }
}
