/*
 * Shows two ranking lists in a ViewPager, each page backed by a controller: FbFreeRankController
 * at position 0 and FbPayRankController at position 1. Two tab titles sit above the pager. Tapping
 * a title moves the pager to that page, and onPageSelected recolours the titles and swaps which
 * underline card is visible. The inner adapter attaches a controller's view on first use and calls
 * onShow each time a page is instantiated, so the controller reloads its data.
 */
package com.albera.xiaoyaRok.module.content.rank

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.base.controller.FbViewController
import com.albera.xiaoyaRok.fragment.base.WithTitleFragment

class ContentRankFragment: WithTitleFragment(), ViewPager.OnPageChangeListener{

    private var viewPager: ViewPager? = null
    private var pageAdapter: ViewPageAdapter? = null

    private var freeTitle: TextView? = null
    private var payTitle: TextView? = null
    private var freeLine: CardView? = null
    private var payLine: CardView? = null

    override fun initUi(bundle: Bundle?) {
        super.initUi(bundle)
        viewPager = findViewById(R.id.view_pager) as ViewPager?
        pageAdapter = ViewPageAdapter(activity as Activity)
        viewPager?.let {
            it.adapter = pageAdapter
            // The fragment itself is the page listener; only onPageSelected does any work.
            it.addOnPageChangeListener(this)
            pageAdapter!!.notifyDataSetChanged()
        }

        // These four views are later dereferenced with !! in the click listeners and
        // onPageSelected, so the layout must contain all of them.
        freeTitle = findViewById(R.id.tab_free_title) as TextView?
        freeLine = findViewById(R.id.tab_free_line) as CardView?
        payTitle = findViewById(R.id.tab_pay_title) as TextView?
        payLine = findViewById(R.id.tab_pay_line) as CardView?

        freeTitle!!.setOnClickListener {
            // Tab indexes follow the adapter's controller order: 0 is the free ranking and 1 the
            // paid one.
            viewPager!!.currentItem = 0
        }
        payTitle!!.setOnClickListener {
            viewPager!!.currentItem = 1
        }
    }

    override fun initListener() {

    }

    override fun getContainerLayoutId() = R.layout.fragment_content_rank

    override fun loadData() {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Any position other than 0 highlights the paid tab; with a count of 2 that can only be
        // position 1.
        if(position == 0){
            freeTitle!!.setTextColor(resources.getColor(R.color.my_chat_item_bg))
            freeLine!!.visibility = View.VISIBLE
            payTitle!!.setTextColor(resources.getColor(android.R.color.black))
            payLine!!.visibility = View.INVISIBLE
        }else{
            freeTitle!!.setTextColor(resources.getColor(android.R.color.black))
            freeLine!!.visibility = View.INVISIBLE
            payTitle!!.setTextColor(resources.getColor(R.color.my_chat_item_bg))
            payLine!!.visibility = View.VISIBLE
        }
    }

    private inner class ViewPageAdapter(context: Activity): PagerAdapter() {

        /**
         * Insertion order fixes the page positions that the tab clicks and onPageSelected rely on.
         */
        private val controllers = ArrayList<FbViewController>()

        init {
            controllers.add(FbFreeRankController(context))
            controllers.add(FbPayRankController(context))
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val controller = controllers[position]
            // The view is added only when it is not already a child, because ViewGroup.addView
            // throws for a view that already has a parent.
            if(container.indexOfChild(controller.getView()) == -1){
                container.addView(controller.getView())
            }
            // Every instantiation reloads that page's first page.
            controller.onShow()
            return controller.getView()
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun getCount() = controllers.size
    }

}
