/*
 * Base for pull-to-refresh list pages built as plain views for a pager rather than as fragments.
 * The constructor inflates the layout and wires this object as the pull handler, the item click
 * listener and the load-more callback, so subclasses only override the hooks. A subclass keeps its
 * rows in items and reports back through completeRefresh and setLoadMoreState. openPage pushes
 * follow-up pages onto the host activity's stack.
 */
package com.albera.xiaoyaRok.base.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListAdapter
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.activity.base.constract.IFragmentManageActivity
import com.albera.xiaoyaRok.module.content.view.PtrHeader
import com.albera.xiaoyaRok.view.LoadMoreListView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * A pull-to-refresh list page: subclasses give the adapter over items, load in onRefreshBegin and
 * onLoadMore, then call completeRefresh and setLoadMoreState (which also redraws the list).
 */
abstract class FbRefreshListBaseController(val activity: Activity) : FbViewController(), PtrHandler,
        AdapterView.OnItemClickListener, LoadMoreListView.Callback {
    private val rootView: View = LayoutInflater.from(activity).inflate(R.layout.controller_refresh_list, null)
    val ptrFrame: PtrFrameLayout = rootView.findViewById(R.id.ptr_frame)
    private val listView: LoadMoreListView = rootView.findViewById(R.id.list)
    val items: MutableList<Any> = ArrayList()
    var adapter: ListAdapter? = null

    init {
        // PtrHeader is both the header view and a UI handler, so it follows the pull progress.
        val header = PtrHeader(activity)
        ptrFrame.headerView = header
        ptrFrame.addPtrUIHandler(header)
        ptrFrame.setPtrHandler(this)
        // createAdapter is called from this initializer, before a subclass's own properties are
        // set, so it must not depend on them.
        listView.adapter = createAdapter()
        listView.onItemClickListener = this
        listView.setLoadMoreCallback(this)
    }

    abstract fun createAdapter(): ListAdapter

    override fun getView(): View = rootView

    /**
     * A pull is allowed only when the list content cannot scroll further up.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
            PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)

    override fun onLoadMore() {}

    /**
     * Tapping the footer retries loading through onLoadMore.
     */
    override fun onFooterClick(footer: View) = onLoadMore()

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    fun completeRefresh() = ptrFrame.refreshComplete()

    /**
     * Only a BaseAdapter held in adapter is redrawn; when adapter is null or another ListAdapter
     * type, only the footer state changes.
     */
    fun setLoadMoreState(state: Int) {
        listView.setLoadState(state)
        (adapter as? BaseAdapter)?.notifyDataSetChanged()
    }

    /**
     * Opens a page in the hosting activity's fragment stack.
     */
    fun openPage(cls: Class<*>, args: Bundle?) {
        (activity as? IFragmentManageActivity)?.createAndStartFragment(cls, args, R.anim.slide_in_right, R.anim.slide_out_right, null)
    }
}
