/*
 * Callback receiving the URL of a download that was cancelled.
 */
package com.ximalaya.ting.android.xdeviceframework.commoninterface;

public interface DownLoadCancelListener {
	public void downloadCancel(String url);
}
