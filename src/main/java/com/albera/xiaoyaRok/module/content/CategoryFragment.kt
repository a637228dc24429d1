/*
 * Shows a sectioned grid of category labels built from one tag request to XmlySDKManager.
 * refreshData fetches the tags and merges every returned attribute into `attributes`.
 * showCategories then moves the attributes whose display names match fixed name lists into
 * CategorySection rows in `dataList`. CategoryAdapter draws each row as an optional title plus
 * four label cards. Tapping a card goes through openCategory, which may log an analytics event and
 * then opens CategoryDetailFragment for that attribute. Attributes whose names appear in no list
 * stay in `attributes` and are never shown.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.constant.AppConstants
import com.albera.xiaoyaRok.fragment.base.BaseListFragment
import com.albera.xiaoyaRok.manager.XmlySDKManager
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

import `in`.srain.cube.views.ptr.PtrFrameLayout

class CategoryFragment : BaseListFragment<CategoryFragment.CategorySection>() {

    /**
     * The first load and pull-to-refresh both go through refreshData, so they behave the same.
     */
    override fun fetchData() {
        refreshData()
    }

    override fun onRefresh(frame: PtrFrameLayout?) {
        refreshData()
    }

    /**
     * Holds the attributes from the latest non-empty response. showCategories removes each
     * attribute it places, so after it runs only unmatched names remain here.
     */
    private val attributes = mutableListOf<Attributes>()

    override fun createAdapter(): ListAdapter {
        // The adapter gets the same `dataList` instance, so showCategories clearing and refilling
        // that list changes what the adapter binds.
        adapter = CategoryAdapter(activity!!.applicationContext, dataList, R.layout.item_categories)
        return adapter
    }
    /**
     * No further pages are requested. Each refreshData call rebuilds the whole list from a single
     * response.
     */
    override fun loadMore() {
        updateLoadState(0)
    }

    override fun refreshData() {
        // The loading view appears only when nothing is shown yet. On a refresh, the existing rows
        // stay visible until the response arrives.
        if (dataList.isEmpty()) {
            showLoading()
        }
        // The same value 6 is sent as extra_category_id in openCategory.
        XmlySDKManager.getInstance().getTags(6, object : Callback<MetaDataList> {
            override fun onSuccess(metaDataList: MetaDataList?) {
                finishRefresh()
                updateLoadState(3)
                // If metaDatas is null or empty, both `attributes` and `dataList` stay unchanged,
                // so the previous categories remain on screen.
                metaDataList!!.metaDatas?.let { metaDatas ->
                    if (metaDatas.isNotEmpty()) {
                        // The pool is cleared before merging so repeated refreshes do not pile up
                        // duplicates. Attributes from every metadata entry are appended in
                        // response order.
                        attributes.clear()
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                        metaDatas.forEach {
                            attributes.addAll(it.attributes)
                        }
                        showCategories()
                    }
                }
            }

            override fun onError(message: String?) {
                finishRefresh()
                // The null check skips all UI work once the fragment has no activity. The error
                // screen appears only if no rows exist, so a failed refresh keeps the old content.
                if (activity != null) {
                    activity!!.runOnUiThread(Runnable {
                        if (dataList.isEmpty()) {
                            showNetworkError()
                        }
                        updateLoadState(1)
                    })
                }
            }

        })
    }

    /**
     * Finds the first attribute whose displayName equals `name`, removes it from the pool and
     * returns it, or returns null if none matches. If names are duplicated, only the first match
     * is taken, and later copies stay in the pool.
     */
    private fun removeAttributeByName(name: String): Attributes? {
        val atr = attributes.firstOrNull { name == it.displayName }
        if (atr != null) attributes.remove(atr)
        return atr
    }

    /**
     * Names missing from the response are skipped, so a section can have fewer cells. A section
     * with no matches still adds its titled row with no items, which shows the title above four
     * invisible cards.
     */
    private fun showCategories() {
        showContent()
        dataList.clear()
        // Each section row holds at most four labels; overflow goes into an untitled row
        val addCell: (Attributes) -> Unit = { attr: Attributes ->

            if (dataList.last().items.size >= 4) {
                // `last()` always has a row here because each name list is preceded by a titled
                // section. Example: if all five names of the first list are present, the titled
                // row takes four of them and the fifth starts an untitled row holding one item.
                dataList.add(CategorySection(null, mutableListOf()))
            }
            dataList.last().items.add(attr)

        }

        // Sections appear in the order they are added below. Each new titled row starts a fresh
        // group, even if the previous row has free slots.
        dataList.add(CategorySection("分龄必听", mutableListOf()))
        listOf(
                "孕期",
                "0-2岁",
                "3-6岁",
                "7-10岁",
                "11-14岁"

        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }

        dataList.add(CategorySection("场景必听", mutableListOf()))
        listOf(
                "睡前",
                "起床",
                "随时听",
                "带孩子"

        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }

        dataList.add(CategorySection("精品内容", mutableListOf()))
        listOf(
                "故事",
                "儿歌",
                "早教",
                "绘本",
                "英语",
                "科普",
                "国学历史",
                "卡通",
                "教材",
                "文学",
                "诗词",
                "宝贝show"
        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }

        dataList.add(CategorySection("少儿优选", mutableListOf()))
        listOf(
                "儿童文学",
                "科普百科",
                "少儿音乐",
                "少儿影视",
                "少儿英语",
                "学科教育",
                "少儿国学",
                "儿童教育",
                "少儿艺术"
        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }

        dataList.add(CategorySection("家长课堂", mutableListOf()))
        listOf(
                "父母教育",
                "胎教",
                "家教",
                "健康",
                "护理",
                "心理"
        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }

        dataList.add(CategorySection("益智成长", mutableListOf()))
        listOf(
                "阅读",
                "资讯",
                "课堂",
                "朗读",
                "讲坛",
                "脱口秀",
                "纪录片",
                "有声书",
                "评论",
                "访谈",
                "演讲",
                "综艺节目",
                "公开课",
                "其它"

        ).forEach {
            removeAttributeByName(it)?.let { attr ->
                addCell(attr)
            }
        }



        // Ends with the same load-state value that onSuccess sets before the rows are built.
        updateLoadState(3)
    }

    override fun initListener() {

    }



    override fun initUi(savedInstanceState: Bundle?) {
        super.initUi(savedInstanceState)
        setTitle("全部分类")
        // The divider is removed, and the container and list get the same background color, so
        // rows show as cards with no visible seams.
        listView.divider = null
        findViewById<View>(R.id.fr_container).setBackgroundColor(Color.parseColor("#fff3f4f4"))
        findViewById<View>(R.id.list).setBackgroundColor(Color.parseColor("#fff3f4f4"))
    }

    /**
     * Row clicks do nothing. A row holds up to four targets, so navigation uses the per-card
     * listeners set in bindView.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }


    /**
     * A null title marks an overflow row. `items` is mutable so addCell can append to it, and
     * addCell keeps it at four or fewer, which matches the four cards bindView fills.
     */
    inner class CategorySection internal constructor(var title: String?, val items: MutableList<Attributes>)


    internal inner class CategoryAdapter(private val attributeContext: Context, mListData: List<CategorySection>, layoutId: Int) : BaseAdapter<CategorySection>(attributeContext, mListData, layoutId) {


        /**
         * Rows are recycled, so every branch sets visibility, text and listener again. Otherwise a
         * reused view would keep labels or click targets from another row.
         */
        override fun bindView(viewHolder: ViewHolder, data: CategorySection, position: Int) {

            //加载数据
            if (data.title.isNullOrEmpty()) {
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).visibility = View.GONE
            } else {
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).text = data.title
            }
            if (data.items.isNotEmpty()) {
                viewHolder.findView<View>(R.id.cell_label_1_card)!!.visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_1)!! as TextView).text = data.items[0].displayName
                viewHolder.findView<View>(R.id.cell_label_1_card).setOnClickListener { openCategory(data.items[0]) }
            } else {
                // INVISIBLE instead of GONE keeps the earlier cards in their grid positions. For a
                // one-item row, card 1 shows and cards 2 to 4 keep their space but stay hidden.
                viewHolder.findView<View>(R.id.cell_label_1_card)!!.visibility = View.INVISIBLE
            }
            if (data.items.size > 1) {
                viewHolder.findView<View>(R.id.cell_label_2_card)!!.visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_2)!! as TextView).text = data.items[1].displayName
                viewHolder.findView<View>(R.id.cell_label_2_card).setOnClickListener { openCategory(data.items[1]) }
            } else {
                viewHolder.findView<View>(R.id.cell_label_2_card)!!.visibility = View.INVISIBLE
            }
            if (data.items.size > 2) {
                viewHolder.findView<View>(R.id.cell_label_3_card)!!.visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_3)!! as TextView).text = data.items[2].displayName
                viewHolder.findView<View>(R.id.cell_label_3_card).setOnClickListener { openCategory(data.items[2]) }
            } else {
                viewHolder.findView<View>(R.id.cell_label_3_card)!!.visibility = View.INVISIBLE
            }
            if (data.items.size > 3) {
                viewHolder.findView<View>(R.id.cell_label_4_card)!!.visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_4)!! as TextView).text = data.items[3].displayName
                viewHolder.findView<View>(R.id.cell_label_4_card).setOnClickListener { openCategory(data.items[3]) }
            } else {
                viewHolder.findView<View>(R.id.cell_label_4_card)!!.visibility = View.INVISIBLE
            }
        }

    }

    private fun openCategory(attr: Attributes) {
        // The analytics event is sent only when AppConstants.enabled is set. Navigation happens
        // either way.
        if (AppConstants.enabled) {
            val category = CountEvent("XIAOBU_CATEGORY_HOT")
            category.addKeyValue("categoryName", attr.displayName)
            JAnalyticsInterface.onEvent(mContext, category)
        }
        // The detail fragment receives the attribute's key, value and display name along with the
        // category id, under these bundle keys.
        val bundle = Bundle()
        bundle.putLong("extra_category_id", 6L)
        bundle.putString("attr_key", attr.attrKey)
        bundle.putString("attr_value", attr.attrValue)
        bundle.putString("attr_name", attr.displayName)
        startFragment(CategoryDetailFragment::class.java, bundle)
    }
}
