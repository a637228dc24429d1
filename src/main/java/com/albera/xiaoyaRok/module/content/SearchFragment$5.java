package com.albera.xiaoyaRok.module.content;

import android.view.View;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.content.model.AlbumListModel;
import com.albera.xiaoyaRok.module.content.model.RecordListModel;
import com.albera.xiaoyaRok.module.content.model.SearchingModel;

import java.util.List;

// 回调处理函数
class SearchFragment$5 implements Callback<SearchingModel> {
     /**
      * Must be set before either callback runs; both methods dereference it.
      */
     SearchFragment searchFragment;

    @Override
    public void onSuccess(SearchingModel result) {
        // The reply may arrive after the fragment has detached; the views are then left untouched.
        if (searchFragment.getActivity() != null) {
            searchFragment.searchingLoading.setVisibility(View.GONE);
            searchFragment.viewNetworkError.setVisibility(View.GONE);

            searchFragment.searchingItems.clear();

            List<AlbumListModel> albumList = result.getAlbum_list();
            List<RecordListModel> recordModels = result.getRecord_list();

            // The result is cached only when it has at least one album or record, so empty replies
            // are fetched again next time.
            if ((albumList != null && albumList.size() > 0) || (recordModels != null && recordModels.size() > 0)) {
                if (albumList != null && albumList.size() > 0) {
                    searchFragment.searchingItems.addAll(result.getAlbum_list());
                }

                if (recordModels != null && recordModels.size() > 0) {
                    searchFragment.searchingItems.addAll(result.getRecord_list());
                }
                // The key is the raw field text, not trimmed, while lookups use the trimmed
                // keyword.
                searchFragment.searchingCache.put(searchFragment.etSearch.getText().toString(), result);
            }
            searchFragment.searchingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On error only the loader is hidden. The error view stays hidden too, and the old suggestions
     * remain.
     */
    @Override
    public void onError(String errorMsg) {
        searchFragment.searchingLoading.setVisibility(View.GONE);
        searchFragment.viewNetworkError.setVisibility(View.GONE);

    }
}
