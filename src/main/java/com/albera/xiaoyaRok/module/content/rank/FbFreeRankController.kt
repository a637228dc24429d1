/*
 * Loads a paged album ranking into a pull-to-refresh list and opens an album's detail page on tap.
 * onRefreshBegin fetches page 1 and onLoadMore fetches the next page through ContentDataFetcher.
 * The rank key for both depends on whether FbModeManager.childModeState is 1. Each success ends
 * the refresh and hands the result to applyResult, which records totalPages and replaces or
 * appends to the base controller's items. onShow restarts from page 1.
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
import com.albera.xiaoyaRok.util.FbModeManager
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.AlbumList
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList
import `in`.srain.cube.views.ptr.PtrFrameLayout

class FbFreeRankController(context: Activity) : FbRefreshListBaseController(context) {

    /**
     * The last page loaded successfully; 0 until the first refresh succeeds.
     */
    private var currentPage: Int = 0
    /**
     * Taken from the latest response; while it is 0, onLoadMore sends no request.
     */
    private var totalPages: Int = 0

    override fun createAdapter(): ListAdapter {
        val list = ArrayList<Album>()
        // The adapter is given the base controller's items list, which applyResult fills.
        adapter = RankAlbumAdapter(activity.applicationContext, items as List<Album>, R.layout.item_album)
        return adapter!!
    }

    /**
     * Page 1 is requested; currentPage is set only on success, so a failed refresh leaves paging
     * unchanged.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        items.isEmpty()
        ContentDataFetcher.fetchRankOrCategory(activity, "rank_id_free",
                if (FbModeManager.childModeState == 1) {
                    "ranking:album:playedEndUsers:30:0"
                } else {
                    "1_72_ranking:album:played:30:6"
                }, 1, object : Callback<Any> {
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
        // Example: with currentPage 2 and totalPages 5 this requests page 3. Once currentPage
        // equals totalPages, or while both are 0, nothing is requested.
        if (currentPage < totalPages) {
            ContentDataFetcher.fetchRankOrCategory(activity, "rank_id_free",
                    if (FbModeManager.childModeState == 1) {
                        "ranking:album:playedEndUsers:30:0"
                    } else {
                        "1_72_ranking:album:played:30:6"
                    }, currentPage + 1, object : Callback<Any> {
                override fun onSuccess(obj: Any) {
                    // Advanced only on success, so after a failure the next load-more asks for the
                    // same page again.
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
        // Ignores taps whose position is not within the adapter's current items.
        if (adapter!!.count != 0 && position < adapter!!.count) {
            val album = adapter!!.getItem(position) as Album
            val bundle = ActivityUtil.jump2AlbumBundle(album)
            openPage(AlbumDetailFragment::class.java, bundle)
        }
    }

    override fun onShow() {
        // Reloads page 1 each time the rank pager instantiates this page.
        onRefreshBegin(ptrFrame)
    }

    private fun applyResult(obj: Any, isFirst: Boolean) {
        var list: List<Album>? = null
        // Either result type can supply the albums and page total; any other object leaves list
        // null and changes nothing.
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
            // An empty page keeps the existing items and leaves the load-more state unchanged.
            if (list.isEmpty()) {
                items.isEmpty()
            } else {
                if (isFirst) {
                    // A first-page result replaces the list; load-more results append to it.
                    items.clear()
                }
                items.addAll(list)
                // 3 once a loaded-more page is the last one, otherwise 0
                setLoadMoreState(if (!isFirst && currentPage == totalPages) 3 else 0)
            }
        }
    }

}
