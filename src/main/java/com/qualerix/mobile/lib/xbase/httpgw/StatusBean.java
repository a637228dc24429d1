/*
 * isSuccess compares against the constant first, so a null code yields false; any other string,
 * including lower-case ok, also fails.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * HTTP 网关应答的状态：code 为 "OK" 时成功
 */
public class StatusBean extends BaseBean {

    private String code;
    private String msg;

    public boolean isSuccess() {
        return "OK".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
