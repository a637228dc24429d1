package com.qualerix.mobile.lib.xbase.getway;

import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;

/**
 * 网关服务应答（与 HTTP 网关应答同一形式：status 中带 code 和 msg）
 */
public class GetwayResponse extends HttpGWResponse {
}
