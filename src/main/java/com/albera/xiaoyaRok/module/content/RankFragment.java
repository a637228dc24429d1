/*
 * Shows one ranked album list with paging. Rank type and id come from the fragment arguments. Page
 * 1 loads on creation and on pull-to-refresh, and later pages are appended by loadMore. Results
 * may arrive as AlbumList or RankAlbumList, and applyResult merges either into dataList and sets
 * the footer load state. Item clicks open the album detail page.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.content.adapter.RankAlbumAdapter;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RankFragment extends PagerFragment<Album> {
    /**
     * totalPages is taken from the latest result. currentPage is 1-based and changes only when a
     * request succeeds.
     */
    private int totalPages;
    private int currentPage;
    private String rankType;
    private String rankId;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankType = bundle.getString("extra_rank_type");
            rankId = bundle.getString("extra_rank_id");
        }

        // Any id other than "rank_id_free", including null when no arguments were given, gets the
        // "付费榜" title.
        if ("rank_id_free".equals(rankId)) {
            setTitle("免费榜");
        } else {
            setTitle("付费榜");
        }

        // Loading starts here rather than through fetchData, which does nothing.
        refreshData();
    }

    @Override
    protected void fetchData() {
        //do nothing
    }

    @Override
    public void refreshData() {
        // The loading view appears only when the list is empty, so a pull-to-refresh keeps
        // existing items on screen.
        if (dataList.isEmpty()) {
            showLoading();
        }

        ContentDataFetcher.loadRankAlbums(getContext(), rankType, rankId, 1, new Callback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                // Reset to 1 before applyResult runs, so the load-state check sees the page just
                // fetched.
                currentPage = 1;
                finishRefresh();
                applyResult(o, true);
            }

            @Override
            public void onError(String message) {
                // With items already shown, an error keeps them and only ends the refresh
                // indicator.
                if (dataList.isEmpty()) {
                    showNetworkError();
                }
                finishRefresh();
            }
        });
    }

    /**
     * An unrecognised result type leaves mTempList null and returns with the list unchanged. An
     * empty page shows the no-content view only when nothing was loaded before. A refresh clears
     * the list just before adding, so old items remain if the new page is empty.
     */
    private void applyResult(Object o, boolean isRefresh) {
        showContent();

        List<Album> mTempList = null;
        if (o instanceof AlbumList) {
            AlbumList list = ((AlbumList) o);
            totalPages = list.getTotalPage();
            mTempList = list.getAlbums();
        } else if (o instanceof RankAlbumList) {
            RankAlbumList list = ((RankAlbumList) o);
            totalPages = list.getTotalPage();
            mTempList = list.getRankAlbumList();
        }

        if (mTempList == null) {
            return;
        }

        if (mTempList.isEmpty()) {
            if (dataList.isEmpty()) {
                showNoContent();
            }
            return;
        }

        if (isRefresh) {
            dataList.clear();
        }

        dataList.addAll(mTempList);

        // 3: everything loaded, 0: more pages available
        updateLoadState((!isRefresh && currentPage == totalPages) ? 3 : 0);
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        refreshData();
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter gets the same dataList that applyResult changes.
        adapter = new RankAlbumAdapter(getActivity().getApplicationContext(), dataList, R.layout.item_album);
        return adapter;
    }

    @Override
    protected void loadMore() {
        // No request is made once currentPage reaches totalPages. Because currentPage rises only
        // on success, a failed load asks for the same page next time.
        if (currentPage < totalPages) {
            ContentDataFetcher.loadRankAlbums(getContext(), rankType, rankId, currentPage + 1, new Callback() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    currentPage++;
                    finishRefresh();
                    applyResult(o, false);
                }

                @Override
                public void onError(String message) {
                    finishRefresh();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on positions at or past the adapter's item count are ignored.
        if (adapter.getCount() == 0 || position >= adapter.getCount()) {
            return;
        }
        startFragment(AlbumDetailFragment.class, ActivityUtil.createAlbumBundle((Album) adapter.getItem(position)));
    }

    static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
