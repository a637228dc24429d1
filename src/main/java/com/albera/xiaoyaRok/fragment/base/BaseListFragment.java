/*
 * Base for titled list pages. initUi wires the pull-to-refresh frame and the list to the abstract
 * hooks, and loadData starts the first fetch. Subclasses fill dataList, set adapter, and report
 * through finishRefresh and updateLoadState. Both post to the UI thread and do nothing once the
 * page has no activity. canRefresh and setLoadState take the list as a parameter, so they hold no
 * page state.
 */
package com.albera.xiaoyaRok.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled page with a pull-to-refresh list that loads more at its end (layout ids ptr_frame,
 * list). loadData() calls fetchData(); the pull calls onRefresh(frame), the list end loadMore().
 */
public abstract class BaseListFragment<T> extends WithTitleFragment implements AdapterView.OnItemClickListener {

    protected List<T> dataList = new ArrayList<>();
    /**
     * Must be set by the subclass: updateLoadState redraws this, while the createAdapter result
     * goes only to the list.
     */
    protected BaseAdapter adapter;
    protected ListView listView;
    protected PtrFrameLayout ptrFrame;

    protected abstract void fetchData();

    protected abstract void refreshData();

    protected abstract void onRefresh(PtrFrameLayout frame);

    protected abstract ListAdapter createAdapter();

    protected abstract void loadMore();

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_base_list;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        listView = (ListView) findViewById(R.id.list);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The frame's content view is ignored; the decision is made from listView alone.
                return canRefresh(listView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(frame);
            }
        });
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(this);
        // Only a LoadMoreListView reports reaching the end; with a plain ListView, loadMore is
        // never called.
        if (listView instanceof LoadMoreListView) {
            ((LoadMoreListView) listView).setLoadMoreCallback(new LoadMoreListView.Callback() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }

                @Override
                public void onFooterClick(View footer) {
                }
            });
        }
    }

    @Override
    protected void loadData() {
        fetchData();
    }

    /**
     * Pull-to-refresh is allowed only when the list is empty or scrolled fully to the top.
     * Shared with VoiceListFragment.
     */
    public static boolean canRefresh(ListView listView) {
        // && binds tighter than ||, so getChildAt(0) is read only when the list has children. For
        // example, first visible position 0, first child top 10 and padding 10 give true; after a
        // small scroll the top is 4 and the result is false.
        return listView.getChildCount() <= 0 || listView.getFirstVisiblePosition() <= 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    /**
     * The page's load state (0 more to load, 1 failed, 2 reset, 3 nothing more) shown on a
     * LoadMoreListView, whose "nothing more" state is 4. Shared with VoiceListFragment.
     */
    public static void setLoadState(ListView listView, int state) {
        // Any other value, or a plain ListView, is ignored. For example, 3 sets state 4, while 1
        // stays 1.
        if (listView instanceof LoadMoreListView && state >= 0 && state <= 3) {
            ((LoadMoreListView) listView).setLoadState(state == 3 ? 4 : state);
        }
    }

    protected void finishRefresh() {
        if (getActivity() != null) {
            // Posted to the UI thread, so a network callback may call this from any thread;
            // skipped when the page is detached.
            getActivity().runOnUiThread(() -> ptrFrame.refreshComplete());
        }
    }

    protected void updateLoadState(int state) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The list is redrawn before its footer state changes, in one UI-thread step.
                adapter.notifyDataSetChanged();
                setLoadState(listView, state);
            });
        }
    }

    /**
     * These four helpers map onto the framework's page states; the views shown for them are the
     * layouts returned below.
     */
    protected void showLoading() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
    }

    protected void showContent() {
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    protected void showNetworkError() {
        onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
    }

    protected void showNoContent() {
        onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
    }

    @Override
    protected View getLoadingView() {
        // These replace the null views of XYBaseActivityLikeFragment, so list pages have real
        // views for the loading, error and empty states.
        return View.inflate(getActivity(), R.layout.view_loading_transparent, null);
    }

    @Override
    protected View getNetworkErrorView() {
        return View.inflate(getActivity(), R.layout.view_network_error, null);
    }

    @Override
    protected View getNoContentView() {
        return View.inflate(getActivity(), R.layout.view_no_content, null);
    }
}
