/*
 * Declares an abstract list-screen base on top of BaseFragment that also takes click, item-click
 * and refresh/load-more callbacks, leaving each subclass to fetch list data for a request mode and
 * parameter map.
 */
package com.ximalaya.ting.android.xdeviceframework.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.xdeviceframework.view.SlideView;
import com.ximalaya.ting.android.xdeviceframework.view.refreshload.IRefreshLoadMoreListener;

import java.util.Map;

public abstract class BaseListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IRefreshLoadMoreListener {

    public BaseListFragment(boolean fixInActivity, SlideView.IOnFinishListener onFinishListener) {
        super(fixInActivity, onFinishListener);
    }


    /**
     * 刷新获取数据
     */
    protected abstract void getListData(int requestMode, Map<String, Object> params);

}
