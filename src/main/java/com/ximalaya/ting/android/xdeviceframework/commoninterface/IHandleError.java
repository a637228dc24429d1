/*
 * Single no-argument callback, onError, for reporting a failure.
 */
package com.ximalaya.ting.android.xdeviceframework.commoninterface;

public interface IHandleError {
	public void onError();
}
