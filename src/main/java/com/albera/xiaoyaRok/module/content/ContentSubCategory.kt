/*
 * Builds a pull-to-refresh list of category shortcuts from the tags returned by
 * XmlySDKManager.getTags(6, ...). The tags are regrouped into fixed titled sections, and each list
 * row shows up to four of them. The class inflates its layout at construction. setupViews must run
 * before refresh, and it also wires the pull handler and the load-more callback. loadCategories
 * fills pendingAttributes, and buildCategories drains it into sections. notifyAdapter then redraws
 * the rows on the main thread and sets the footer state. A tap on a card sends the chosen
 * attribute to the detail page through mainFragmentListener.
 */
package com.albera.xiaoyaRok.module.content

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.constant.AppConstants
import com.albera.xiaoyaRok.fragment.MainFragment
import com.albera.xiaoyaRok.manager.XmlySDKManager
import com.albera.xiaoyaRok.manager.runOnMainThread
import com.albera.xiaoyaRok.manager.runOnMainThreadDelayed
import com.albera.xiaoyaRok.module.content.view.PtrHeader
import com.albera.xiaoyaRok.view.LoadMoreListView
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrUIHandler

/**
 * Every list row is a CategorySection, so rows, not single tags, are the adapter's items.
 */
class ContentSubCategory(private val context: Context) : AdapterView.OnItemClickListener {

    /**
     * ptrFrame and listView stay null until setupViews runs, and later calls use !! on them.
     */
    private var ptrFrame: PtrFrameLayout? = null
    private var listView: ListView? = null
    val rootView: View
    /**
     * Holds the flattened attributes of the last successful load. buildCategories removes each one
     * it places, so any name that no group lists is left here and never shown.
     */
    private val pendingAttributes = mutableListOf<Attributes>()
    private val sections = mutableListOf<CategorySection>()
    private var categoryAdapter: CategoryAdapter? = null
    private var mainFragmentListener: MainFragment.MainFragmentListener? = null
    private var refreshCallback :(()->Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.content_sub_category, null)!!
    }

    /**
     * Called on a pull gesture before the header is closed. Passing null turns that off.
     */
    fun setRefreshCallback(refreshCallback: (() -> Unit)?){
        this.refreshCallback = refreshCallback
    }

    /**
     * Must be called once after construction. isListAtTop and the list setup dereference listView
     * with !!.
     */
    fun setupViews() {
        ptrFrame = rootView.findViewById<View>(R.id.ptr_frame) as PtrFrameLayout?
        listView = rootView.findViewById<View>(R.id.list) as ListView?
        listView!!.setDivider(null)
        // The ARGB colour string sets the list background, because setDivider(null) removes the
        // row separators.
        listView!!.setBackgroundColor(Color.parseColor("#fff3f4f4"))
        val context = context.applicationContext
        categoryAdapter = CategoryAdapter(context, sections, R.layout.item_categories)

        val ptrHeader = PtrHeader(this.context)
        ptrHeader.setPadding(0, 0, 0, 32)

        // The header takes 1500 ms to close after refreshComplete.
        ptrFrame!!.setDurationToCloseHeader(1500)
        ptrFrame!!.setHeaderView(ptrHeader)
        // PtrHeader is also registered as a UI handler, so it receives the pull and refresh state
        // changes as well as being shown.
        ptrFrame!!.addPtrUIHandler(ptrHeader as PtrUIHandler)
        ptrFrame!!.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isListAtTop(frame, content, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })
        listView!!.adapter = categoryAdapter
        listView!!.onItemClickListener = this

        // Load-more only works if the layout's list is a LoadMoreListView. A plain ListView skips
        // this callback.
        if (listView is LoadMoreListView){
            (listView as LoadMoreListView).setLoadMoreCallback(object : LoadMoreListView.Callback{
                override fun onLoadMore() {
                    this@ContentSubCategory.onLoadMore()
                }

                override fun onFooterClick(view: View) {

                }

            })
        }
    }

    /**
     * A pull may start only when the list is scrolled fully to the top. An empty list counts as at
     * top. Otherwise the first visible position must be 0, and that child's top must not be above
     * the top padding.
     */
    private fun isListAtTop(frame: PtrFrameLayout, content: View, header: View): Boolean {
        val list = listView!!
        if (list.childCount > 0) {
            if (list.firstVisiblePosition > 0) {
                return false
            }

            val child = list.getChildAt(0)
            if (child.top < list.paddingTop) {
                return false
            }
        }

        return true
    }

    /**
     * Public entry for a full reload, which is the only path into the SDK request.
     */
    fun refresh(){
        loadCategories()
    }

    /**
     * The pull gesture does not reload here. It invokes refreshCallback and closes the header 500
     * ms later, whether or not the callback has finished.
     */
    fun onRefresh(){
        refreshCallback?.invoke()
        runOnMainThreadDelayed(500){
            completeRefresh()
        }
    }

    /**
     * Redraws the rows and sets load state 0 on the footer.
     */
    fun onLoadMore(){
        notifyAdapter(0)
    }

    /**
     * Maps a result code to list and footer changes. Code 2 empties sections before the redraw.
     * Codes 0, 1 and 2 pass through to setLoadState unchanged, and code 3 becomes state 4. Any
     * other code only redraws. All of this runs on the main thread.
     */
    fun notifyAdapter(result:Int){
        runOnMainThread {
            when(result){
                1->{

                }
                2->{
                    sections.clear()
                }
                else->{

                }
            }
            categoryAdapter?.notifyDataSetChanged()
            if (listView is LoadMoreListView){
                when(result){
                    0->{
                        (listView as LoadMoreListView).setLoadState(0)
                    }
                    1->{
                        (listView as LoadMoreListView).setLoadState(1)
                    }
                    2->{
                        (listView as LoadMoreListView).setLoadState(2)
                    }
                    3->{
                        (listView as LoadMoreListView).setLoadState(4)
                    }
                }
            }
        }
    }

    /**
     * Posted to the main thread because the SDK callbacks may arrive on another thread.
     */
    private fun completeRefresh(){
        runOnMainThread {
            ptrFrame?.refreshComplete()
        }
    }

    fun loadCategories() {

        if (sections.isEmpty()){

        }

        // The same 6 is sent later as extra_category_id when a card opens the detail page.
        XmlySDKManager.getInstance().getTags(6, object :
            Callback<MetaDataList> {
            override fun onSuccess(data: MetaDataList?) {
                completeRefresh()
                // This redraws before buildCategories runs, and buildCategories then calls
                // notifyAdapter(3) again with the regrouped rows.
                notifyAdapter(3)
                val list = data!!.metaDatas
                // An empty or null tag list keeps the previous sections and pendingAttributes.
                if (!list.isNullOrEmpty()) {
                    pendingAttributes.clear()
                    for (metaData in list) {
                        pendingAttributes.addAll(metaData.attributes)
                    }
                    buildCategories()
                }
            }

            override fun onError(message: String?) {
                completeRefresh()
                runOnMainThread {
                    if (sections.isEmpty()){

                    }
                    // Code 1 keeps the current sections, so a failed reload still shows the
                    // earlier categories.
                    notifyAdapter(1)
                }
            }
        })
    }

    /**
     * Returns the first attribute whose displayName matches and removes it. A second lookup of the
     * same name then finds only a later duplicate, or null.
     */
    private fun takeAttributeByName(name: String): Attributes? {
        val attribute = pendingAttributes.firstOrNull { it.displayName == name }
        if (attribute != null) {
            pendingAttributes.remove(attribute)
        }
        return attribute
    }

    /**
     * Rebuilds sections from scratch. Each group appends a titled row and then its matching
     * attributes in the listed order. Names with no match are dropped by mapNotNull.
     */
    private fun buildCategories() {
        sections.clear()

        // Starts a new untitled row once the current one holds four entries
        fun add(attribute: Attributes) {
            // Safe because a titled row is always added before any add call. For example, five age
            // matches fill the titled row with four, and 11-14岁 starts an untitled second row.
            if ((sections.last().attributes.size)>= 4) {
                sections.add(CategorySection(null, mutableListOf()))
            }
            sections.last().attributes.add(attribute)
        }

        sections.add(CategorySection("分龄必听", mutableListOf()))
        arrayOf("孕期", "0-2岁", "3-6岁", "7-10岁", "11-14岁")
            .mapNotNull {
                takeAttributeByName(it)
            }.forEach {
                add(it)
            }

        sections.add(CategorySection("场景必听", mutableListOf()))
        arrayOf("睡前", "起床", "随时听", "带孩子")
            .mapNotNull {
                takeAttributeByName(it)
            }.forEach {
                add(it)
            }

        // With all twelve names found, this group fills three rows of four: one titled row and two
        // untitled rows.
        sections.add(CategorySection("精品内容", mutableListOf()))
        arrayOf(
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
        )
            .mapNotNull { takeAttributeByName(it) }.forEach {
                add(it)
            }

        sections.add(CategorySection("少儿优选", mutableListOf()))
        arrayOf(
            "儿童文学",
            "科普百科",
            "少儿音乐",
            "少儿影视",
            "少儿英语",
            "学科教育",
            "少儿国学",
            "儿童教育",
            "少儿艺术"
        )
            .mapNotNull { takeAttributeByName(it) }.forEach {
                add(it)
            }

        sections.add(CategorySection("家长课堂", mutableListOf()))
        arrayOf(
            "父母教育",
            "胎教",
            "家教",
            "健康",
            "护理",
            "心理"
        )
            .mapNotNull { takeAttributeByName(it) }.forEach {
                add(it)
            }

        sections.add(CategorySection("益智成长", mutableListOf()))
        arrayOf(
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
        )
            .mapNotNull { takeAttributeByName(it) }.forEach {
                add(it)
            }

        // Code 3 redraws the rows and sets footer state 4.
        notifyAdapter(3)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    private fun openCategoryDetail(attribute: Attributes) {

        // The analytics event is sent only when AppConstants.enabled is set. Opening the
        // page does not depend on it.
        if (AppConstants.enabled){
            val event = CountEvent("XIAOBU_CATEGORY_HOT").apply {
                addKeyValue("categoryName",attribute.displayName)
            }
            JAnalyticsInterface.onEvent(context, event)
        }

        // The detail page receives the attribute's key, value and display name together with the
        // fixed category id.
        val properties = Bundle().apply {
            putLong("extra_category_id", 6L)
            putString("attr_key", attribute.attrKey)
            putString("attr_value", attribute.attrValue)
            putString("attr_name", attribute.displayName)
        }

        // If no listener has been set, the tap does nothing beyond the optional analytics event.
        mainFragmentListener?.openPageClass(CategoryDetailFragment::class.java, properties)
    }

    fun onStop() {

    }

    fun setMainFragmentListener(listener: MainFragment.MainFragmentListener) {
        mainFragmentListener = listener
    }

    inner class CategoryAdapter(private val context: Context, list: List<CategorySection>, itemLayoutId: Int) :
        BaseAdapter<CategorySection>(context, list, itemLayoutId) {

        /**
         * The rows are recycled views, so each bind resets the title visibility and all four card
         * slots.
         */
        override fun bindView(viewHolder: ViewHolder, data: CategorySection, position: Int) {
            // Untitled rows hide the title with GONE, which removes its height, so overflow rows
            // follow their section directly.
            if (data.title.isNullOrEmpty()) {
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).visibility = View.GONE
            } else {
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_title)!! as TextView).text = data.title
            }

            if (data.attributes.isNotEmpty()) {
                (viewHolder.findView<View>(R.id.cell_label_1_card)!!).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_1)!! as TextView).text = data.attributes[0].displayName
                // The listener is set again on every bind, so a recycled card opens the attribute
                // of its current row and not the one it showed before.
                viewHolder.findView<View>(R.id.cell_label_1_card).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openCategoryDetail(data.attributes[0])
                    }
                })
            } else {
                (viewHolder.findView<View>(R.id.cell_label_1_card)!!).visibility = View.INVISIBLE
            }

            if (data.attributes.size > 1) {
                (viewHolder.findView<View>(R.id.cell_label_2_card)!!).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_2)!! as TextView).text = data.attributes[1].displayName
                viewHolder.findView<View>(R.id.cell_label_2_card).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        openCategoryDetail(data.attributes[1])
                    }
                })
            } else {
                (viewHolder.findView<View>(R.id.cell_label_2_card)!!).visibility = View.INVISIBLE
            }

            if (data.attributes.size > 2) {
                (viewHolder.findView<View>(R.id.cell_label_3_card)!!).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_3)!! as TextView).text = data.attributes[2].displayName
                viewHolder.findView<View>(R.id.cell_label_3_card).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        openCategoryDetail(data.attributes[2])
                    }
                })
            } else {
                (viewHolder.findView<View>(R.id.cell_label_3_card)!!).visibility = View.INVISIBLE
            }

            if (data.attributes.size > 3) {
                (viewHolder.findView<View>(R.id.cell_label_4_card)!!).visibility = View.VISIBLE
                (viewHolder.findView<View>(R.id.cell_label_4)!! as TextView).text = data.attributes[3].displayName
                viewHolder.findView<View>(R.id.cell_label_4_card).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        openCategoryDetail(data.attributes[3])
                    }
                })
            } else {
                (viewHolder.findView<View>(R.id.cell_label_4_card)!!).visibility = View.INVISIBLE
            }

        }

    }

    /**
     * A null title marks a row that continues the section above it. Each row holds at most four
     * attributes because buildCategories opens a new row at four.
     */
    inner class CategorySection(val title: String?, val attributes: MutableList<Attributes>)

}
