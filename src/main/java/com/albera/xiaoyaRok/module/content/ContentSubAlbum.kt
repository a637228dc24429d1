/*
 * Builds a home content page: a banner carousel above a stack of album sections, all inside a
 * pull-to-refresh frame. initViews must run first. It binds the views, shows placeholder banners
 * and starts an automatic refresh 800 ms later. Each refresh requests banners and section
 * descriptions separately. Once the sections arrive, loadSectionAlbums fetches their albums one
 * section at a time, and cells are appended in that order. Each section shows a rotating window of
 * its albums, which the section's refresh button advances. Clicks open other pages through the
 * fragment listener. onPause and onResume trigger a fresh load after a long absence.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.bumptech.glide.Glide
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.constant.AppConstants
import com.albera.xiaoyaRok.fragment.MainFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.manager.XmlySDKManager
import com.albera.xiaoyaRok.model.FbHomeAlbumSectionForView
import com.albera.xiaoyaRok.model.FbSectionContent
import com.albera.xiaoyaRok.module.content.adapter.FocusImageAdapter
import com.albera.xiaoyaRok.module.content.model.BannerList
import com.albera.xiaoyaRok.module.content.rank.ContentRankFragment
import com.albera.xiaoyaRok.module.content.view.PtrHeader
import com.albera.xiaoyaRok.module.content.view.SearchScrollView
import com.albera.xiaoyaRok.module.content.view.focusimage.FocusImageView
import com.albera.xiaoyaRok.module.content.view.focusimage.ViewPagerInScroll
import com.albera.xiaoyaRok.util.ActivityUtil
import com.albera.xiaoyaRok.util.DimenUtils
import com.albera.xiaoyaRok.util.FbHelper
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * Not a Fragment itself: the host must call initViews, onPause and onResume at the right times.
 * Nearly every field is read with !!, so calling methods before initViews throws.
 */
class ContentSubAlbum(val context: Context) : View.OnClickListener {
    /**
     * Inflated at construction with no parent, so the host must attach it. Every findViewById in
     * this class searches this tree.
     */
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.content_sub_album, null)!!
    private var focusImage: FocusImageView? = null
    private var adapter: FocusImageAdapter? = null
    private var refreshLayout: PtrFrameLayout? = null
    private var scrollView: SearchScrollView? = null
    private var fragmentListener: MainFragment.MainFragmentListener? = null
    private val banners = ArrayList<BannerList.BannersBean>()
    /**
     * False while a finger is on the banner pager (set by the touch callback in initBanner). This
     * stops a horizontal banner swipe from also starting a pull-to-refresh.
     */
    private var canRefresh = true
    /**
     * Invoked once per refresh, right after the network requests have been started.
     */
    var refreshCallback: (() -> Unit)? = null
    private var sectionContainer: LinearLayout? = null
    /**
     * Replaced wholesale on each successful section fetch. Cells appear in list order, but
     * sections without albums get no cell, so a cell's position may differ from its section's
     * index.
     */
    private val sections = ArrayList<FbHomeAlbumSectionForView>()
    /**
     * Zero means no pause is pending. onPause sets it and onResume clears it.
     */
    private var pauseTime: Long = 0

    fun onStart() {

    }

    fun onStop() {

    }

    fun initViews() {
        focusImage = rootView.findViewById(R.id.layout_focus_image)
        scrollView = rootView.findViewById(R.id.scroll_view)
        sectionContainer = rootView.findViewById(R.id.section_container)
        refreshLayout = rootView.findViewById(R.id.ptr_frame)
        // The header is attached as both the refresh header view and a UI handler, so it follows
        // the pull progress.
        val header = PtrHeader(context)
        header.setPadding(0, 0, 0, 32)
        refreshLayout!!.setDurationToCloseHeader(1500)
        refreshLayout!!.setHeaderView(header)
        refreshLayout!!.addPtrUIHandler(header)
        // Pulling is allowed only while checkCanRefresh holds. A started pull leads to
        // refreshData.
        refreshLayout!!.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return checkCanRefresh(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                refreshData()
            }
        })
        rootView.findViewById<View>(R.id.all_featured_btn).setOnClickListener(this)
        rootView.findViewById<View>(R.id.guess_you_like_btn).setOnClickListener(this)
        rootView.findViewById<View>(R.id.my_subscribe_btn).setOnClickListener(this)
        rootView.findViewById<View>(R.id.rank_btn).setOnClickListener(this)
        initBanner()
        initListeners()
        // Posted on the main looper, so autoRefresh runs on the UI thread. It goes through
        // onRefreshBegin and performs the first data load.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshLayout!!.autoRefresh()
        }, 800)
    }

    /**
     * 设置fragment层监听
     *
     * @param fragmentListener 监听
     */
    fun setFragmentListener(fragmentListener: MainFragment.MainFragmentListener) {
        // Must be set before any click; onClick and openAlbumDetail dereference it with !!. If it
        // is set after initViews, the placeholder banner adapter keeps the earlier listener until
        // fetched banners replace that adapter.
        this.fragmentListener = fragmentListener
    }

    private fun initListeners() {
    }

    /**
     * Called from onRefreshBegin, whether the refresh came from a user pull or from autoRefresh.
     */
    private fun refreshData() {
        fetchData()
        if (refreshCallback != null) {
            refreshCallback!!.invoke()
        }
    }

    /**
     * 请求网络数据
     */
    private fun fetchData() {
        // The banner and section requests are independent. Only the section request closes the
        // refresh indicator, so a banner failure leaves the page's refresh state unchanged.
        FbHomeNetworkManager.getBanner(object: Callback<BannerList> {
            override fun onSuccess(bannerList: BannerList) {
                banners.clear()
                banners.addAll(bannerList.banners)
                // A new adapter is built for each result rather than notifying the old one. It
                // shares the banners list that was just refilled.
                adapter = FocusImageAdapter(context, banners)
                adapter!!.setListener(fragmentListener)
                focusImage!!.setAdapter(adapter)
                // An empty result hides the carousel; a later non-empty result shows it again.
                if (bannerList.banners.isEmpty()) {
                    focusImage!!.visibility = View.GONE
                } else {
                    focusImage!!.visibility = View.VISIBLE
                }
            }

            override fun onError(msg: String) {

            }
        })
        FbHomeNetworkManager.getHomeSectionContent(object : Callback<List<FbSectionContent>> {
            override fun onSuccess(data: List<FbSectionContent>) {
                // The indicator closes as soon as the section list arrives, while albums for each
                // section are still loading.
                refreshLayout!!.refreshComplete()
                // Old cells and section objects are dropped here. Album responses still in flight
                // for them are then ignored by the identity check in loadSectionAlbums.
                sectionContainer!!.removeAllViews()
                sections.clear()
                for (sectionContent in data) {
                    val sectionForView = FbHomeAlbumSectionForView()
                    sectionForView.section = sectionContent
                    sections.add(sectionForView)
                }
                // Starts the sequential chain at the first section.
                loadSectionAlbums(0)
            }

            override fun onError(msg: String) {
                refreshLayout!!.refreshComplete()
            }
        })
    }

    /**
     * Walks the sections strictly in order. A section's success callback (or an immediate skip)
     * moves on to index + 1, so cells are appended top to bottom. For example, with three sections
     * where the second has null albumIds: section 0 is requested, section 1 is skipped at once,
     * and section 2 is requested after section 0 succeeds.
     */
    private fun loadSectionAlbums(index: Int) {
        if (index >= sections.size) {
            return
        }
        val sectionForView = sections[index]
        val sectionContent = sectionForView.section
        // A section without albumIds is skipped and the chain moves on to the next section.
        if (sectionContent!!.albumIds != null) {
            XmlySDKManager.getInstance().getBatchAlbums(sectionContent.albumIds, object : Callback<BatchAlbumList> {
                override fun onSuccess(batchAlbumList: BatchAlbumList) {
                    // If a newer refresh has replaced the list, the slot now holds a different
                    // object. The stale response is then dropped and its chain stops.
                    if (index >= sections.size || sections[index] !== sectionForView) {
                        return
                    }
                    val albums: List<Album> = batchAlbumList.albums
                    // An empty batch builds no cell, but the chain still continues to the next
                    // section.
                    if (albums.isNotEmpty()) {
                        sections[index].albums = albums
                        buildSectionView(index)
                    }
                    loadSectionAlbums(index + 1)
                }

                override fun onError(msg: String) {}
            })
        } else {
            loadSectionAlbums(index + 1)
        }
    }

    /**
     * Inflates one section cell and appends it to the end of the container. It creates three album
     * cells in the first row, and three more in the second row when displayNum exceeds 3, then
     * binds the first window of albums.
     */
    private fun buildSectionView(index: Int) {
        val view = sections[index]
        val section = view.section
        val sectionCell = LayoutInflater.from(context).inflate(R.layout.home_content_section_cell, sectionContainer, false)
        val title = sectionCell.findViewById<TextView>(R.id.section_title)
        title.text = section!!.plateName
        sectionContainer!!.addView(sectionCell)
        val refreshBtn = sectionCell.findViewById<Button>(R.id.album_refresh_btn)
        // The tag carries the section object, so onClick can rebind this section's rows without
        // looking it up.
        refreshBtn.tag = view
        refreshBtn.setOnClickListener(this)
        sectionCell.findViewById<TextView>(R.id.section_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val args = Bundle()
                // The "more" page receives a fresh holder with the same section and the current
                // rotation offset. It also gets the albums copied into an ArrayList, which
                // putParcelableArrayList requires.
                val sectionForView = FbHomeAlbumSectionForView()
                val albums = ArrayList<Album>()
                if (view.albums != null) {
                    albums.addAll(view.albums!!)
                }
                sectionForView.section = view.section
                sectionForView.index = view.index
                args.putSerializable("data", sectionForView)
                args.putParcelableArrayList("albums", albums)
                fragmentListener!!.openPageClass(HomeContentSectionMoreFragment::class.java, args)
            }
        })
        val container1 = sectionCell.findViewById<LinearLayout>(R.id.album_container1)
        val container2 = sectionCell.findViewById<LinearLayout>(R.id.album_container2)
        // Save references
        view.firstRowLayout = container1
        view.secondRowLayout = container2
        var i: Int
        var params: LinearLayout.LayoutParams
        val gap = DimenUtils.dpToPx(16f)
        // Three square cards share the screen width minus four 16 dp gaps. For example, if
        // dpToPx(16f) is 48 on a 1080 px screen, each card is (1080 − 192) / 3 = 296 px.
        val size = (DimenUtils.getScreenWidth() - gap * 4) / 3
        i = 0
        while (i < 3) {
            val albumCell = LayoutInflater.from(context).inflate(R.layout.home_content_section_album_cell, container1, false) as RelativeLayout
            val albumCard = albumCell.findViewById<View>(R.id.album_card)
            val cardParams = albumCard.layoutParams
            cardParams.width = size
            cardParams.height = cardParams.width
            albumCard.layoutParams = cardParams
            // Zero width with weight 1 splits the row equally. Only the middle cell gets left and
            // right margins, which separate it from its neighbours.
            params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            if (i == 1) {
                params.leftMargin = gap
                params.rightMargin = params.leftMargin
            }
            albumCell.layoutParams = params
            container1.addView(albumCell)
            i++
        }
        // With three or fewer albums to display, the second row is hidden. bindSectionAlbums skips
        // non-visible rows, so each window then uses three albums.
        if (section.displayNum <= 3) {
            container2.visibility = View.GONE
        } else {
            i = 0
            while (i < 3) {
                val albumCell = LayoutInflater.from(context).inflate(R.layout.home_content_section_album_cell, container2, false) as RelativeLayout
                val albumCard = albumCell.findViewById<View>(R.id.album_card)
                val cardParams = albumCard.layoutParams
                cardParams.width = size
                cardParams.height = cardParams.width
                albumCard.layoutParams = cardParams
                params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                if (i == 1) {
                    params.leftMargin = gap
                    params.rightMargin = params.leftMargin
                }
                albumCell.layoutParams = params
                container2.addView(albumCell)
                i++
            }
        }
        // Binds the first window, starting at the section's current index.
        bindSectionAlbums(view)
    }

    /**
     * Fills the visible cells of both rows from the album list, starting at view.index and
     * wrapping with modulo. It then stores the advanced index, so the next call shows the
     * following window. Example with 8 albums and 6 cells: index 0 shows albums 0–5 and leaves
     * index at 6; the next call shows 6, 7, 0, 1, 2, 3 and leaves index at 12. With fewer albums
     * than cells, albums repeat within one window.
     */
    private fun bindSectionAlbums(view: FbHomeAlbumSectionForView) {
        if (view.albums == null || view.albums!!.isEmpty()) return
        val container1 = view.firstRowLayout
        var index = view.index
        // If container1 has been initialized
        if (container1 != null && container1.visibility == View.VISIBLE) {
            val childCount = container1.childCount
            var i = 0
            while (i < childCount) {
                val albumCell = container1.getChildAt(i) as RelativeLayout
                val albumThumb = albumCell.findViewById<ImageView>(R.id.album_thumb)
                val albumTitle = albumCell.findViewById<TextView>(R.id.album_title)
                val album = view.albums!![index % view.albums!!.size]
                // Called on each album before its coverUrlLarge is read for loading.
                FbHelper.substituteAlbumCover(album)
                Glide.with(context)
                        .load(album.coverUrlLarge)
                        .placeholder(R.drawable.album_detail_default_cover)
                        .into(albumThumb)
                albumTitle.text = album.albumTitle
                // Each rebind replaces the cell's listener, so a click opens whichever album is
                // currently shown in that cell.
                albumCell.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openAlbumDetail(album)
                    }
                })
                ++index
                ++i
            }
        }
        val container2 = view.secondRowLayout
        if (container2 != null && container2.visibility == View.VISIBLE) {
            val childCount = container2.childCount
            var i = 0
            while (i < childCount) {
                val albumCell = container2.getChildAt(i) as RelativeLayout
                val albumThumb = albumCell.findViewById<ImageView>(R.id.album_thumb)
                val albumTitle = albumCell.findViewById<TextView>(R.id.album_title)
                val album = view.albums!![index % view.albums!!.size]
                FbHelper.substituteAlbumCover(album)
                Glide.with(context)
                        .load(album.coverUrlLarge)
                        .placeholder(R.drawable.album_detail_default_cover)
                        .into(albumThumb)
                albumTitle.text = album.albumTitle
                albumCell.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openAlbumDetail(album)
                    }
                })
                ++index
                ++i
            }
        }
        // Saved so the next refresh-button press continues from where this window ended. The
        // modulo keeps each lookup in range as the index keeps growing.
        view.index = index
    }

    /**
     * 判断内容是否可以刷新
     */
    private fun checkCanRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // A pull starts only when the scroll view is at its top and no banner touch is in
        // progress.
        return (scrollView!!.scrollY <= 0
                && canRefresh)
    }

    /**
     * 初始化banner
     */
    private fun initBanner() {
        // The banner spans the screen minus 15 dp margins on each side, with a 2.5:1 aspect ratio.
        // For example, 1080 − 90 = 990 px wide gives 396 px high, if dpToPx(30f) is 90.
        val width = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30f)
        val layoutParams = LinearLayout.LayoutParams(width, (width / 2.5f).toInt())
        layoutParams.setMargins(DimenUtils.dpToPx(15f), DimenUtils.dpToPx(15f), DimenUtils.dpToPx(15f), 0)
        focusImage!!.layoutParams = layoutParams
        // Two copies of the same local placeholder are shown until getBanner succeeds and replaces
        // them.
        banners.clear()
        val bean = BannerList.BannersBean()
        bean.setImageId(R.drawable.banner_default)
        banners.add(bean)
        banners.add(bean)
        adapter = FocusImageAdapter(context, banners)
        adapter!!.setListener(fragmentListener)
        focusImage!!.setAdapter(adapter)
        // The banner asks the refresh frame not to intercept its touches, so horizontal paging
        // works inside the pull-to-refresh frame.
        focusImage!!.setDisallowInterceptTouchEventView(refreshLayout)
        focusImage!!.setTouchCallback(object : ViewPagerInScroll.TouchCallback {
            override fun onTouchStart() {
                canRefresh = false
            }

            override fun onTouchEnd() {
                canRefresh = true
            }
        })
        adapter!!.notifyDataSetChanged()
    }

    /**
     * 点击事件
     *
     * @param view 被点击的view
     */
    override fun onClick(view: View) {
        // Three of the shortcut buttons log an analytics count when AppConstants.enabled is set,
        // and every shortcut button then opens its page. The section refresh button instead shows
        // that section's next window of albums.
        when (view.id) {
            R.id.guess_you_like_btn -> {
                if (AppConstants.enabled) {
                    val guessYouLikeEvent = CountEvent("XIAOBU_GUESS_LIKE")
                    JAnalyticsInterface.onEvent(context, guessYouLikeEvent)
                }
                fragmentListener!!.openPageClass(GuessYouLikeAlbumsFragment::class.java, null)
            }
            R.id.my_subscribe_btn -> {
                if (AppConstants.enabled) {
                    val subscribeEvent = CountEvent("XIAOBU_USER_SUBSCRIPTION")
                    JAnalyticsInterface.onEvent(context, subscribeEvent)
                }
                fragmentListener!!.openPageClass(SubscribeFragment::class.java, null)
            }
            R.id.rank_btn -> {
                if (AppConstants.enabled) {
                    val rankEvent = CountEvent("XIAOBU_RANK_ALBUMS")
                    JAnalyticsInterface.onEvent(context, rankEvent)
                }
                fragmentListener!!.openPageClass(ContentRankFragment::class.java, null)
            }
            R.id.all_featured_btn -> fragmentListener!!.openPageClass(FeaturedFragment::class.java, null)
            R.id.album_refresh_btn -> {
                val tag = view.tag
                // Only buttons tagged in buildSectionView carry a section; any other tag is
                // ignored.
                if (tag is FbHomeAlbumSectionForView) {
                    bindSectionAlbums(tag)
                }
            }
        }
    }

    private fun openAlbumDetail(album: Album) {
        // The album is packed into a bundle by ActivityUtil, and the detail page is opened through
        // the fragment listener.
        fragmentListener!!.openPageClass(AlbumDetailFragment::class.java, ActivityUtil.createAlbumBundle(album))
    }

    fun onPause() {
        // Records when the page was left, for onResume to measure the absence.
        pauseTime = System.currentTimeMillis()
    }


    /**
     * A refresh starts only if a recorded pause lasted more than 180,000 ms (3 minutes). Clearing
     * pauseTime means a second onResume without a new onPause does not refresh again, and a resume
     * with no earlier pause never refreshes.
     */
    fun onResume() {
        if (pauseTime > 0) {
            val duration = System.currentTimeMillis() - pauseTime
            pauseTime = 0
            if (duration > 60 * 1000 * 3) {
                refreshLayout!!.autoRefresh()
            }
        }
        Log.d("contentFrg", "onMyResume")
    }

}
