/*
 * Shows up to 50 recommended albums as a ranked list, fetched in a single request through
 * ContentDataFetcher, with no paging because loadMore does nothing. The first load and
 * pull-to-refresh both call refreshData, and each success replaces the whole list. Callbacks post
 * their work through activity?.runOnUiThread before touching dataList or the views, so results are
 * dropped once the fragment has no activity. Each row shows a rank number, a badge for the top
 * three, and then either paid details (rating and price or discount) or free details (intro, play
 * count and track count). Tapping a row opens AlbumDetailFragment with a bundle built by
 * ActivityUtil.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.RatingBar
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.fragment.base.BaseListFragment
import com.albera.xiaoyaRok.module.content.adapter.SubAlbumAdapter
import com.albera.xiaoyaRok.util.ActivityUtil
import com.albera.xiaoyaRok.util.FbHelper
import com.albera.xiaoyaRok.util.StringUtil
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.AlbumList
import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail

import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * 猜你喜欢
 */
class GuessYouLikeAlbumsFragment : BaseListFragment<Album>() {
    companion object {}

    override fun initUi(savedInstanceState: Bundle?) {
        super.initUi(savedInstanceState)
        setTitle("猜你喜欢")
    }

    override fun fetchData() {
        refreshData()
    }

    override fun refreshData() {
        if (dataList.isEmpty()) {
            showLoading()
        }

        // 50 is the number of albums requested, and the whole list arrives in this one call.
        ContentDataFetcher.getAlbumList(context!!.applicationContext, 50, object : Callback<AlbumList> {
            override fun onSuccess(albumList: AlbumList) {
                finishRefresh()
                // The albums are read on the callback's thread, and only the list change is posted
                // to the UI thread.
                val albums = albumList.albums
                // If the fragment is detached, activity is null and this result is discarded.
                activity?.runOnUiThread {
                    updateAlbums(albums, true)
                }
            }

            override fun onError(msg: String) {
                finishRefresh()
                activity?.runOnUiThread {
                    // The error screen appears only when there is nothing to show, so rows loaded
                    // earlier stay visible after a failed refresh.
                    if (dataList.isEmpty()) {
                        showNetworkError()
                    }
                    updateLoadState(1)
                }
            }
        })
    }

    override fun onRefresh(frame: PtrFrameLayout?) {
        refreshData()
    }

    override fun loadMore() {

    }

    override fun createAdapter(): ListAdapter {
        adapter = GuessYouLikeAdapter(context!!.applicationContext, dataList, R.layout.item_geuss_you_like_album)
        return adapter
    }

    /**
     * Null albums leave dataList and the load state unchanged, but the content view is still
     * shown.
     */
    private fun updateAlbums(albums: List<Album>?, refresh: Boolean) {
        showContent()

        if (albums != null) {
            if (refresh) {
                dataList.clear()
            }
            dataList.addAll(albums)
            // One batch is the entire list, so every successful update ends with the same load
            // state.
            updateLoadState(3)
        }
    }

    inner class GuessYouLikeAdapter(private val context: Context, listData: List<Album>, layoutResourceId: Int) : SubAlbumAdapter(context, listData, layoutResourceId) {
        override fun bindView(viewHolder: ViewHolder, album: Album, position: Int) {
            val divider = viewHolder.findView<View>(R.id.divider)
            // The first row hides its divider with INVISIBLE, so the divider keeps its space and
            // all rows keep the same height.
            if (position == 0) {
                divider!!.visibility = View.INVISIBLE
            } else {
                divider!!.visibility = View.VISIBLE
            }

            // This runs before coverUrlMiddle is read below, so any change it makes to the album
            // affects the cover that gets loaded.
            FbHelper.substituteAlbumCover(album)

            // Positions 0, 1 and 2 get the top1 to top3 badges, and every other row hides the
            // badge explicitly, since a reused row view may still show an earlier badge.
            when (position) {
                0 -> {
                    viewHolder.setVisible(R.id.rank_top3_icon, true)
                    viewHolder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top1)
                }
                1 -> {
                    viewHolder.setVisible(R.id.rank_top3_icon, true)
                    viewHolder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top2)
                }
                2 -> {
                    viewHolder.setVisible(R.id.rank_top3_icon, true)
                    viewHolder.setImageResource(R.id.rank_top3_icon, R.drawable.album_rank_top3)
                }
                else -> {
                    viewHolder.findView<View>(R.id.rank_top3_icon)!!.visibility = View.INVISIBLE
                }
            }

            val title = album.albumTitle
            viewHolder.setText(R.id.tv_title, title)
            // Ranks are 1-based, so position 0 shows "1".
            viewHolder.setText(R.id.tv_id, "${(position + 1)}")

            val coverUrl = album.coverUrlMiddle
            viewHolder.loadImage(R.id.iv_pic, coverUrl, R.drawable.cover_default_album)

            // Each branch sets the visibility of the views the other branch uses, because a reused
            // row may have shown a paid album before and a free one now, or the other way round.
            if (album.isPaid) {
                viewHolder.setVisible(R.id.tv_description, false)
                viewHolder.setVisible(R.id.tv_played, false)
                viewHolder.setVisible(R.id.tv_count, false)

                viewHolder.setVisible(R.id.tv_price, true)
                viewHolder.setVisible(R.id.iv_pay, true)
                viewHolder.setVisible(R.id.tv_rating, true)
                viewHolder.setVisible(R.id.rating_bar, true)

                val tvRating = viewHolder.findView<TextView>(R.id.tv_rating)
                val ratingBar = viewHolder.findView<RatingBar>(R.id.rating_bar)
                // A score such as "8.5" fills both the bar and the text; a score that fails to
                // parse is caught here, leaving both widgets as they were.
                try {
                    val rating = java.lang.Float.parseFloat(album.getAlbumScore())
                    ratingBar!!.rating = rating
                    tvRating!!.text = album.getAlbumScore()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var priceItem: AlbumPriceTypeDetail? = null

                // Only the first price type is shown; a null or empty list leaves the price views
                // untouched.
                if (album.getPriceTypeInfos() != null && !album.getPriceTypeInfos().isEmpty()) {
                    priceItem = album.getPriceTypeInfos()[0]
                }

                if (priceItem != null) {
                    val price = priceItem.price
                    val discountedPrice = priceItem.discountedPrice
                    viewHolder.setText(R.id.tv_price, priceItem.price.toString())
                    // no real discount: show only the regular price
                    if (Math.abs(price - discountedPrice) < 0.001) {
                        viewHolder.setVisible(R.id.tv_price_tag, true)
                        viewHolder.setVisible(R.id.tv_vip_price_tag, false)
                        viewHolder.setVisible(R.id.tv_vip_price, false)
                        viewHolder.setVisible(R.id.tv_seperator, false)
                        viewHolder.setText(R.id.tv_price_tag, priceItem.priceUnit)
                    } else {
                        viewHolder.setVisible(R.id.tv_vip_price, true)
                        viewHolder.setVisible(R.id.tv_price_tag, false)
                        viewHolder.setVisible(R.id.tv_vip_price_tag, true)
                        viewHolder.setVisible(R.id.tv_seperator, true)
                        viewHolder.setText(R.id.tv_vip_price, priceItem.discountedPrice.toString())
                        viewHolder.setText(R.id.tv_vip_price_tag, priceItem.priceUnit)
                    }
                }
            } else {
                viewHolder.setVisible(R.id.tv_played, true)
                viewHolder.setVisible(R.id.tv_count, true)
                viewHolder.setVisible(R.id.tv_price, false)
                viewHolder.setVisible(R.id.iv_pay, false)
                viewHolder.setVisible(R.id.tv_rating, false)
                viewHolder.setVisible(R.id.rating_bar, false)
                viewHolder.setVisible(R.id.tv_price_tag, false)
                viewHolder.setVisible(R.id.tv_vip_price, false)
                viewHolder.setVisible(R.id.tv_vip_price_tag, false)
                viewHolder.setVisible(R.id.tv_seperator, false)
                val desc = album.albumIntro
                // TextUtils.isEmpty treats both null and "" as empty, so a missing intro hides the
                // view instead of leaving a blank line.
                if (TextUtils.isEmpty(desc)) {
                    viewHolder.setVisibility(R.id.tv_description, View.GONE)
                } else {
                    viewHolder.setVisibility(R.id.tv_description, View.VISIBLE)
                    (viewHolder.findView<View>(R.id.tv_description) as TextView).text = album.albumIntro
                }
                val played = album.getPlayCount()
                viewHolder.setText(R.id.tv_played, StringUtil.formatCount(played))

                val total = album.includeTrackCount
                // For example, 120 tracks give "共120集".
                viewHolder.setText(R.id.tv_count, "共" + total + "集")
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The row's album is read through the adapter, which was built over the same dataList.
        val album = adapter.getItem(position) as Album
        val bundle = ActivityUtil.createAlbumBundle(album)
        startFragment(AlbumDetailFragment::class.java, bundle)
    }

    override fun initListener() {

    }
}
