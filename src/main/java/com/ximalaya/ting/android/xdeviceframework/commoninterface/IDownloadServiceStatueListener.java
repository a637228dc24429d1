package com.ximalaya.ting.android.xdeviceframework.commoninterface;

/**
 * Download service events, each keyed by the download URL.
 */
public interface IDownloadServiceStatueListener {
	/**
	 * 完成回调
	 * @param url
	 * @param filepath
	 */
	public void onDownloadSuccessCallBack(String url, String filepath);

	/**
	 * 开始回调
	 */
	public void onStartCallBack(String url);

	/**
	 * 移除队列
	 */
	public void onRemoveCallBack(String url);

	/**
	 * 下载暂停回调
	 */
	public void onPauseCallBack(String url);

	/**
	 * 下载错误回调
	 * @param url
	 */
	public void onDownloadErrorCallBack(String url);
	
	/**
	 * Called once the download service connection is bound.
	 */
	public void onServiceBindSuccess();
}
