/*
 * Loads the paid album ranking page by page into a pull-to-refresh list and opens an album's
 * detail page on tap. Both the refresh and the load-more request use the single fixed rank key
 * "rank_id_pay", fetched through ContentDataFetcher. Successful results go to applyResult, which
 * stores totalPages and replaces or appends to the base controller's items. currentPage and
 * totalPages decide whether load-more fires.
 */
package com.albera.xiaoyaRok.module.content.rank

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.base.controller.FbRefreshListBaseController
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.content.AlbumDetailFragment
import com.albera.xiaoyaRok.module.content.ContentDataFetcher
import com.albera.xiaoyaRok.module.content.adapter.RankAlbumAdapter
import com.albera.xiaoyaRok.util.ActivityUtil
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.AlbumList
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList
import `in`.srain.cube.views.ptr.PtrFrameLayout

class FbPayRankController(context: Activity) : FbRefreshListBaseController(context) {

    /**
     * The last page loaded successfully; stays 0 until a refresh succeeds.
     */
    private var currentPage: Int = 0
    /**
     * Read from each response; while it is 0, no load-more request is made.
     */
    private var totalPages: Int = 0

    override fun createAdapter(): ListAdapter {
        val list = ArrayList<Album>()
        // The adapter is given the base controller's items list, which applyResult updates.
        adapter = RankAlbumAdapter(activity.applicationContext, items as List<Album>, R.layout.item_album)
        return adapter!!
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        items.isEmpty()
        // Always requests page 1. currentPage is reset only in onSuccess, so a failed refresh
        // keeps the earlier paging position.
        ContentDataFetcher.fetchRankOrCategory(activity, "rank_id_pay", "ranking:album:paid:1:0", 1, object : Callback<Any> {
            override fun onSuccess(obj: Any) {
                currentPage = 1
                completeRefresh()
                applyResult(obj, true)
            }

            override fun onError(s: String?) {
                completeRefresh()
            }

        })
    }

    override fun onLoadMore() {
        // For example, currentPage 1 of totalPages 3 requests page 2. At currentPage 3 nothing is
        // requested.
        if (currentPage < totalPages) {
            ContentDataFetcher.fetchRankOrCategory(activity, "rank_id_pay", "ranking:album:paid:1:0", currentPage + 1, object : Callback<Any> {
                override fun onSuccess(obj: Any) {
                    // Advanced only after a successful fetch, so a failed load-more retries the
                    // same page.
                    currentPage++
                    completeRefresh()
                    applyResult(obj, false)
                }

                override fun onError(msg: String) {
                    completeRefresh()
                }

            })
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Taps outside the adapter's range of items are ignored.
        if (adapter!!.count != 0 && position < adapter!!.count) {
            val album = adapter!!.getItem(position) as Album
            val bundle = ActivityUtil.jump2AlbumBundle(album)
            openPage(AlbumDetailFragment::class.java, bundle)
        }
    }

    /**
     * Showing this controller triggers a fresh first-page load of the paid ranking.
     */
    override fun onShow() {
        onRefreshBegin(ptrFrame)
    }

    private fun applyResult(obj: Any, isFirst: Boolean) {
        var list: List<Album>? = null
        // The page total and albums come from whichever of the two result types arrived. Other
        // types leave list null.
        when (obj) {
            is AlbumList -> {
                totalPages = obj.totalPage
                list = obj.albums
            }
            is RankAlbumList -> {
                totalPages = obj.totalPage
                list = obj.rankAlbumList
            }
        }
        if (list != null) {
            // An empty result keeps the current items and leaves the load-more state untouched.
            if (list.isEmpty()) {
                items.isEmpty()
            } else {
                // Page 1 replaces what is shown; later pages are appended.
                if (isFirst) {
                    items.clear()
                }
                items.addAll(list)
                // 3 once a loaded-more page is the last one, otherwise 0
                setLoadMoreState(if (!isFirst && currentPage == totalPages) 3 else 0)
            }
        }
    }

}
