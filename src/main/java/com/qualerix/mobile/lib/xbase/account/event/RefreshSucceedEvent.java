package com.qualerix.mobile.lib.xbase.account.event;

/**
 * token 刷新成功的事件
 */
public class RefreshSucceedEvent {
}
