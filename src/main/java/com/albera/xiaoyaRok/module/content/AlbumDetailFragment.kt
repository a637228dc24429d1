/*
 * Shows one album's cover, title, announcer, intro and a paged track list, and plays a tapped
 * track on the current speaker. initUi reads the album from the fragment arguments, binds the
 * views, fills the header and opens the track tab. loadData fetches page 1, and the list's
 * load-more callback fetches the pages after it. Both go through loadTracks, which updates the
 * shared tracks list and page counter. playOnSpeaker reads the same list to build a play request
 * once a device ping reports the speaker online.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.model.MediaPlayParam
import com.albera.xiaoyaRok.model.VoicePlayResponseBean
import com.albera.xiaoyaRok.module.content.model.TrackListBean
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager
import com.albera.xiaoyaRok.util.ImageUtil
import com.albera.xiaoyaRok.util.StringUtil
import com.albera.xiaoyaRok.view.LoadMoreListView
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.model.track.TrackList
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast

class AlbumDetailFragment: XYBaseActivityLikeFragment() {
    private var album: Album? = null
    private var albumThumbView: ImageView? = null
    private var albumNameView: TextView? = null
    private var updateLabel: TextView? = null
    private var authorThumbView: ImageView? = null
    private var authorNameView: TextView? = null
    private var orderHintView: TextView? = null
    private var descIndicator: CardView? = null
    private var trackIndicator: CardView? = null
    private var descButton: Button? = null
    private var trackButton: Button? = null

    private var descContainer: ViewGroup? = null
    private var trackContainer: ViewGroup? = null
    private var trackListView: LoadMoreListView? = null

    private var scrollView: ScrollView? = null

    private var trackAdapter: TrackItemAdapter? = null

    /**
     * Index of the last page that loaded successfully; it stays 0 until the first success, so a
     * load-more before then asks for page 1.
     */
    private var page: Int = 0
    /**
     * Backs the adapter and is also the source of the tapped track and its neighbours in
     * playOnSpeaker.
     */
    private val tracks = mutableListOf<Track>()

    override fun getContainerLayoutId(): Int {
        return R.layout.fragment_album_detail;
    }

    override fun initListener() {

    }

    override fun initUi(savedInstanceState: Bundle?) {
        // When there is no "album" argument, album stays null: the header is left unfilled and
        // loadTracks returns without fetching.
        arguments?.also {
            album = it.getParcelable("album") as Album?
        }

        // 顶部栏目
        val menuBtn = findViewById<ImageView>(R.id.iv_menu_btn)
        menuBtn.setOnClickListener {
            finish()
        }

        // 专辑信息面板
        albumThumbView = findViewById(R.id.album_thumb) as ImageView
        albumNameView = findViewById(R.id.album_name) as TextView
        updateLabel = findViewById(R.id.update_label) as TextView
        authorThumbView = findViewById(R.id.author_thumb) as ImageView
        authorNameView = findViewById(R.id.author_name) as TextView
        orderHintView = findViewById<TextView>(R.id.order_hint)
        descIndicator = findViewById(R.id.desc_indicator)
        trackIndicator = findViewById(R.id.track_indicator)
        descButton = findViewById(R.id.desc_btn)
        trackButton = findViewById(R.id.track_btn)

        descContainer = findViewById(R.id.desc_container)
        trackContainer = findViewById(R.id.track_container)
        scrollView = findViewById(R.id.scroll_view)

        // 节目列表
        trackListView = findViewById<LoadMoreListView>(R.id.track_list_view)
        // The tracks list is passed in here, and loadTracks calls notifyDataSetChanged after each
        // change to it.
        trackAdapter = TrackItemAdapter(getContext()!!, tracks, R.layout.layout_album_detail_track_item)
        trackListView!!.setAdapter(trackAdapter)
        trackListView!!.setDivider(null)
        // A tap plays the track on the speaker, with the loaded tracks around it as its play list.
        trackListView!!.setOnItemClickListener { _, _, i, _ -> if (i < tracks.size) playOnSpeaker(i) }
        trackListView!!.setLoadMoreCallback(object: LoadMoreListView.Callback{
            override fun onLoadMore() {
                loadNextPage()
            }

            override fun onFooterClick(view: View) {

            }
        })

        if (album != null) {
            val coverUrl = album!!.getCoverUrlLarge()

            ImageUtil.loadImage(coverUrl, albumThumbView!!, R.drawable.album_detail_default_cover)
            albumNameView!!.text = album!!.albumTitle
            // The order hint repeats the album title rather than showing separate text.
            orderHintView!!.text = album!!.albumTitle

            // A suggested album comes with its id only, without announcer or last track.
            val author = album!!.announcer
            authorNameView!!.text = author?.nickname
            val authorThumbUrl = author?.avatarUrl
            ImageUtil.loadImage(authorThumbUrl, authorThumbView!!, R.drawable.album_detail_author_default_portrait)

            val track = album!!.lastUptrack
            // Set only when the album has a last track; otherwise the label keeps its layout text.
            if (track != null) updateLabel!!.text = StringUtil.formatTime(track.updatedAt) + "更新"

            val detailLabel = findViewById<TextView>(R.id.desc_label)
            detailLabel.text = album!!.albumIntro
            // Shows the album's total track count, e.g. "节目(120)", not the number loaded so far.
            trackButton!!.text = "节目(${album!!.includeTrackCount})"
        }

        descButton!!.setOnClickListener {
            updateTabs(0)
        }
        trackButton!!.setOnClickListener {
            updateTabs(1)
        }
        // The screen opens on the track tab.
        updateTabs(1)
    }

    override fun loadData() {
        loadTracks(1)
    }

    private fun loadNextPage() {
        loadTracks(page + 1)
    }
    /**
     * Requests pages of 50 tracks. Page 1 replaces the list and later pages append to it. The page
     * counter changes only on success, so a failed load is retried with the same index on the next
     * load-more.
     */
    private fun loadTracks(pageIndex: Int) {
        if (album == null) {
            return;
        }
        ContentDataFetcher.fetchAlbumTracks(
            album!!.id,
            pageIndex,
            50,
            object : Callback<TrackList> {
                override fun onSuccess(data: TrackList) {
                    page = pageIndex
                    if (page == 1) {
                        tracks.clear()
                    }
                    if (data.tracks != null) {
                        tracks.addAll(data.tracks)
                    }
                    trackAdapter!!.notifyDataSetChanged()

                    // status 4: no more data, 0: ready for more
                    if ((data.tracks?.size ?: 0) < 50) {
                        trackListView!!.setLoadState(4)
                    } else {
                        trackListView!!.setLoadState(0)
                    }
                }

                override fun onError(error: String) {
                    // status 1: load failed
                    trackListView!!.setLoadState(1)
                }
            }
        )
    }

    /** Pings the speaker, then plays the track on it with up to 50 tracks around it. */
    private fun playOnSpeaker(i: Int) {
        QualerixDeviceManager.getInstance().pingDeviceDetailed(QualerixDeviceManager.getInstance().currentDevice,
                object : QualerixDeviceManager.PingCallback<Boolean?> {
                    override fun onResult(online: Boolean?) {
                        if (online != true) {
                            CustomToast.showToast("设备已离线！")
                            return
                        }
                        // The request names the tapped track by its dataId converted to Int and by
                        // its orderNum.
                        val track = TrackListBean.Track()
                        track.id = tracks[i].dataId.toInt()
                        track.order_num = tracks[i].orderNum
                        // Picks a window of at most 50 tracks that holds the tapped one, about 24
                        // places in where possible. With 120 loaded and i = 60: min(36, 70) = 36,
                        // giving 36 until 86. With i = 110: min(86, 70) = 70, giving the last 50.
                        // With i = 10, or with only 30 loaded, the start is clamped to 0.
                        val from = maxOf(0, minOf(i - 24, tracks.size - 50))
                        val items = tracks.subList(from, minOf(tracks.size, from + 50)).map {
                            // Each list entry carries the track's dataId as id and its orderNum as
                            // extend, and is marked enabled.
                            MediaPlayParam.ItemsBean().apply { setId(it.dataId.toString()); setExtend(it.orderNum.toString()); setEnable(true) }
                        }
                        ContentDataFetcher.playTrack(track, items, object : Callback<VoicePlayResponseBean> {
                            // A successful play request needs no feedback on this screen.
                            override fun onSuccess(data: VoicePlayResponseBean) {
                            }

                            override fun onError(msg: String) {
                                CustomToast.showToast("点播失败，请检查设备状态！")
                            }
                        })
                    }

                    override fun onError(errorCode: String, msg: String?) {
                        // A timeout asks the user to try again later; any other error code is
                        // reported as the device being offline.
                        CustomToast.showToast(if ("ERROR_TIMEOUT" == errorCode) "请稍候再试" else "设备已离线！")
                    }
                })
    }

    /**
     * Tab 0 shows the description and tab 1 shows the tracks; any other value changes nothing.
     * Indicators turn INVISIBLE so they keep their space, while containers turn GONE.
     */
    private fun updateTabs(tab: Int) {
        if (tab == 0) {
            descIndicator!!.setVisibility(View.VISIBLE)
            trackIndicator!!.setVisibility(View.INVISIBLE)
            descButton!!.setTextColor(Color.parseColor("#ff3ebac0"))
            trackButton!!.setTextColor(Color.parseColor("#ff3d3d3d"))
            descContainer!!.setVisibility(View.VISIBLE)
            trackContainer!!.setVisibility(View.GONE)
        } else if (tab == 1) {
            descIndicator!!.setVisibility(View.INVISIBLE)
            trackIndicator!!.setVisibility(View.VISIBLE)
            descButton!!.setTextColor(Color.parseColor("#ff3d3d3d"))
            trackButton!!.setTextColor(Color.parseColor("#ff3ebac0"))
            descContainer!!.setVisibility(View.GONE)
            trackContainer!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Binds one row of the track list from a Track.
     */
    private inner class TrackItemAdapter (context: Context, listData: MutableList<Track>, layoutId: Int): BaseAdapter<Track>(context, listData, layoutId)  {
        override fun bindView(viewHolder: ViewHolder, item: Track, position: Int) {
            viewHolder.setText(R.id.track_title, item.trackTitle)
            viewHolder.setText(R.id.time_label, StringUtil.formatTime(item.updatedAt))
            // The row number is the 1-based position in the loaded list, not the track's orderNum.
            viewHolder.setText(R.id.track_no_label, "" + (position + 1))
            viewHolder.setText(R.id.play_count_label, "" + item.playCount)
            viewHolder.setText(R.id.duration_label, StringUtil.formatDuration(item.duration))
        }

    }

    companion object
}
