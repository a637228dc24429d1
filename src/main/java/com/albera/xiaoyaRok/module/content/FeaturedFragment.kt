/*
 * Shows a paged list of featured banners, one image per row, and opens a tapped banner's URL in a
 * WebViewFragment. Both the first load and pull-to-refresh go through loadPage(1), while loadMore
 * asks for the page after pageIndex. Each request fetches 8 items from FbHomeNetworkManager, and
 * on success the fragment records the page and replaces or appends rows in dataList. The adapter
 * sizes every image from the width and height that initUi computes, so initUi has to run before
 * any row is bound.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.fragment.WebViewFragment
import com.albera.xiaoyaRok.fragment.base.BaseListFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.module.content.model.FeaturedModel
import com.albera.xiaoyaRok.util.DimenUtils
import com.albera.xiaoyaRok.util.ImageUtil
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * 精品专题
 */
class FeaturedFragment : BaseListFragment<FeaturedModel>() {
    /**
     * Pixel size of every banner image, computed once in initUi and applied to each row by the
     * adapter.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Last page that loaded successfully; it changes only in onSuccess.
     */
    private var pageIndex = 1

    companion object {}

    override fun initUi(savedInstanceState: Bundle?) {
        super.initUi(savedInstanceState)

        // For example, a 1080 px screen where 40 dp is 120 px gives an image width of 960 px.
        imageWidth = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(40f) // scale width by left&right margin
        // Multiplying before dividing keeps integer precision: 960 * 800 / 2000 = 384.
        imageHeight = imageWidth * 800 / 2000 // keep a 2000x800 aspect ratio

        setTitle("精品专题")

        listView.divider = null
        findViewById<View>(R.id.fr_container).setBackgroundColor(Color.parseColor("#fff3f4f4"))
        findViewById<View>(R.id.list).setBackgroundColor(Color.parseColor("#fff3f4f4"))
    }

    override fun fetchData() {
        // Starting over at page 1 makes a successful load clear the old rows before adding the new
        // ones.
        loadPage(1)
    }

    override fun refreshData() {

    }

    override fun onRefresh(frame: PtrFrameLayout?) {
        loadPage(1)
    }

    override fun loadMore() {
        // Because pageIndex advances only on success, a failed load-more asks for the same page
        // again next time.
        loadPage(pageIndex + 1)
    }

    override fun createAdapter(): ListAdapter {
        adapter = FeaturedAdapter(context!!.applicationContext, dataList, R.layout.item_featured)
        return adapter
    }

    private fun loadPage(page: Int) {
        // The spinner appears only when no rows exist yet, so refresh and load-more keep the
        // current rows on screen.
        if (dataList.isEmpty()) {
            showLoading()
        }

        // The page size of 8 here must match the 8 in the short-page check below.
        FbHomeNetworkManager.getFeaturedBanner(page, 8, object : Callback<List<FeaturedModel>> {
            override fun onSuccess(list: List<FeaturedModel>) {
                finishRefresh()
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)

                pageIndex = page

                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    dataList.clear()
                }
                dataList.addAll(list)

                // a short page means there is nothing more to load
                if (list.size < 8) {
                    updateLoadState(3)
                } else {
                    updateLoadState(0)
                }
            }

            override fun onError(msg: String?) {
                finishRefresh()
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Banners with a null URL do nothing when tapped.
        val url = dataList[position].getUrl() ?: return

        val bundle = Bundle()
        bundle.putString("url", url)
        startFragment(WebViewFragment::class.java, bundle)
    }

    override fun initListener() {

    }

    inner class FeaturedAdapter(private val context: Context, listData: List<FeaturedModel>, layoutResourceId: Int) : BaseAdapter<FeaturedModel>(context, listData, layoutResourceId) {
        override fun bindView(viewHolder: ViewHolder, featured: FeaturedModel, position: Int) {
            val ivThumb = viewHolder.findView<View>(R.id.iv_thumb)!! as ImageView
            // Every row gets the same fixed size from initUi, whatever the size of the source
            // image.
            ivThumb.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)

            // Null or empty src hides the image with GONE, so the row takes no space for it.
            if (featured.getSrc().isNullOrEmpty()) {
                ivThumb.visibility = View.GONE
            } else {
                ivThumb.visibility = View.VISIBLE
                ImageUtil.loadImage(featured.getSrc(), ivThumb, R.drawable.banner_default)
            }
        }
    }
}
