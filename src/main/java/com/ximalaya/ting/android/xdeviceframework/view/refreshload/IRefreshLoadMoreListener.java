package com.ximalaya.ting.android.xdeviceframework.view.refreshload;

/** Marks a screen that refreshes its list and loads more of it. */
public interface IRefreshLoadMoreListener {
}
