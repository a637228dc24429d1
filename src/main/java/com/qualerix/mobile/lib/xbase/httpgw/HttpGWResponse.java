/*
 * Base for gateway answers, carrying only the status object read from the reply.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * HTTP 网关应答的公共部分
 */
public class HttpGWResponse extends BaseBean {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }
}
