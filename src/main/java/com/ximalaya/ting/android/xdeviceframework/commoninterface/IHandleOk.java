/*
 * Single no-argument callback, onReady, for signalling readiness.
 */
package com.ximalaya.ting.android.xdeviceframework.commoninterface;

public interface IHandleOk {
	public void onReady();
}
