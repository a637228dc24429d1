/*
 * Shows a paged list of albums for one category, filtered by a single attribute key and value
 * taken from the fragment arguments. initUi reads the arguments and calls refreshData, which loads
 * page 1 and replaces the list. loadMore appends the following pages while currentPage is below
 * totalPage. Both paths go through handleAlbumList, which updates the shared dataList, the page
 * counters and the load state, and fills the hint text once from the first album. Tapping an album
 * opens its detail fragment.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.BaseListFragment;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.module.content.adapter.NormalAlbumListAdapter;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 分类的详情
 */
public class CategoryDetailFragment extends BaseListFragment<Album> {
    /**
     * Header text, written once from the first loaded album's title.
     */
    private TextView hintView;

    /**
     * Last page loaded successfully: 0 until the first success, 1 after each refresh, and raised
     * by one on each successful loadMore.
     */
    private int currentPage;

    private int totalPage;

    private long categoryId;

    /**
     * 标签取样键值
     */
    private String attrKey;

    /**
     * 标签取样值
     */
    private String attrValue;

    /**
     * Cleared by the first non-empty response, so the hint is written only once per fragment
     * instance.
     */
    private boolean needTitle = true;

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_category_detail;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        hintView = (TextView) findViewById(R.id.tv_hint);
        String attrName = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getLong("extra_category_id");
            attrKey = arguments.getString("attr_key");
            attrValue = arguments.getString("attr_value");
            attrName = arguments.getString("attr_name");
        }
        setTitle(attrName);
        refreshData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void fetchData() {
    }

    @Override
    protected void refreshData() {
        // The loading view appears only when nothing is listed, so a pull-to-refresh keeps the
        // existing rows visible.
        if (dataList.isEmpty()) {
            showLoading();
        }
        // Always requests page 1. The filter string joins key and value with a colon, so "a" and
        // "b" give "a:b", and missing arguments give "null:null".
        XmlySDKManager.getInstance().getMetadataAlbumList(String.valueOf(categoryId), attrKey + ":" + attrValue, 1, new Callback<AlbumList>() {
            @Override
            public void onSuccess(@NonNull AlbumList albumList) {
                currentPage = 1;
                finishRefresh();
                handleAlbumList(albumList, true);
            }

            @Override
            public void onError(String message) {
                // The error view appears only for an empty list; otherwise the rows already shown
                // stay in place.
                if (dataList.isEmpty()) {
                    showNetworkError();
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                }
                finishRefresh();
            }
        });
    }

    private void handleAlbumList(@NonNull Object model, boolean isClearData) {
        showContent();
        AlbumList albumList = (AlbumList) model;
        totalPage = albumList.getTotalPage();
        List<Album> content = albumList.getAlbums();
        // A null album list returns here and leaves dataList and the load state untouched, even
        // though totalPage has already been replaced.
        if (content == null) {
            return;
        }
        if (content.isEmpty()) {
            if (dataList.isEmpty()) {
                showNoContent();
            }
            return;
        }
        if (needTitle) {
            needTitle = false;
            if (getActivity() != null) {
                Album album = content.get(0);
                // The text change is posted to the UI thread because it touches a view.
                getActivity().runOnUiThread(() -> {
                    hintView.setText("我想听 ‘" + album.getAlbumTitle() + "’");
                });
            }
        }
        if (isClearData) {
            dataList.clear();
        }
        dataList.addAll(content);
        // Passes 3 only when a loadMore page reaches the last page, and 0 otherwise. With
        // totalPage 4, a currentPage going from 3 to 4 gives 3. A refresh passes 0 even when
        // totalPage is 1.
        updateLoadState((!isClearData && (currentPage == totalPage)) ? 3 : 0);
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    @Override
    protected ListAdapter createAdapter() {
        adapter = new NormalAlbumListAdapter(getActivity().getApplicationContext(), dataList);
        return adapter;
    }

    @Override
    protected void loadMore() {
        // Does nothing until a refresh has set totalPage. currentPage rises only on success, so a
        // failed page is requested again on the next call.
        if (currentPage < totalPage) {
            XmlySDKManager.getInstance().getMetadataAlbumList(String.valueOf(categoryId), attrKey + ":" + attrValue, currentPage + 1, new Callback<AlbumList>() {
                @Override
                public void onSuccess(@NonNull AlbumList model) {
                    currentPage++;
                    finishRefresh();
                    handleAlbumList(model, false);
                }

                @Override
                public void onError(String message) {
                    finishRefresh();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks while the list is empty.
        if (adapter.getCount() == 0) {
            return;
        }
        Album album = (Album) adapter.getItem(position);
        startFragment(AlbumDetailFragment.class, ActivityUtil.createAlbumBundle(album));
    }

    static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {

    }
}
