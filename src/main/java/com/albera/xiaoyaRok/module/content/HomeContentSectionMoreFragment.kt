/*
 * Shows a fixed list of albums passed in through the fragment arguments, titled with the section's
 * plate name. Tapping a row opens that album's detail screen. The rows come only from the "albums"
 * argument read in initUi, so refresh just reloads that same list, and loadMore adds nothing.
 */
package com.albera.xiaoyaRok.module.content

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter

import com.albera.xiaoyaRok.fragment.base.BaseListFragment
import com.albera.xiaoyaRok.model.FbHomeAlbumSectionForView
import com.albera.xiaoyaRok.module.content.adapter.NormalAlbumListAdapter
import com.albera.xiaoyaRok.util.ActivityUtil
import com.ximalaya.ting.android.opensdk.model.album.Album

import `in`.srain.cube.views.ptr.PtrFrameLayout

class HomeContentSectionMoreFragment : BaseListFragment<Album>() {
    /**
     * Stays null when there are no arguments or no "albums" entry, in which case refreshData adds
     * no rows.
     */
    private var albums: List<Album>? = null
    override fun initUi(bundle: Bundle?) {
        super.initUi(bundle)
        if (arguments != null) {
            val data = arguments!!.getSerializable("data")
            if (data is FbHomeAlbumSectionForView) {
                val sectionContent = data.section
                if (sectionContent != null) {
                    setTitle(sectionContent.plateName)
                }
            }
            // Read whether or not "data" holds a section.
            albums = arguments!!.getParcelableArrayList("albums")
        }
    }

    override fun initListener() {

    }

    override fun createAdapter(): ListAdapter {
        adapter = NormalAlbumListAdapter(context!!.applicationContext, dataList)
        return adapter
    }

    override fun fetchData() {
        refreshData()
    }

    override fun onRefresh(frameLayout: PtrFrameLayout?) {
        refreshData()
    }

    override fun loadMore() {

    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        // The tapped item is turned into a bundle by ActivityUtil.createAlbumBundle for
        // AlbumDetailFragment.
        val album = adapter.getItem(i) as Album
        startFragment(
            AlbumDetailFragment::class.java,
            ActivityUtil.createAlbumBundle(album)
        )
    }

    override fun refreshData() {
        if (dataList.isEmpty()) {
            showLoading()
        }
        // The local copy allows a smart cast from the nullable property.
        val albums = this.albums
        if (albums != null) {
            // Passing true clears dataList before adding, so repeated refreshes replace the rows
            // instead of duplicating them.
            showAlbums(albums, true)
        }
        finishRefresh()
    }

    private fun showAlbums(albums: List<Album>?, first: Boolean) {
        showContent()
        if (albums != null) {
            if (first) {
                dataList.clear()
            }
            dataList.addAll(albums)
            updateLoadState(3)
        }
    }
}
