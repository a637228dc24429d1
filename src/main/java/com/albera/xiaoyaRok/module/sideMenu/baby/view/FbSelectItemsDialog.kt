/*
 * Shows a bottom sheet listing the given strings as tappable rows, with thin dividers between them
 * and a cancel button. Tapping a row passes that row's index in items to callback and then closes
 * the sheet. Cancel closes it without calling callback. All rows are built once, in init, so the
 * list is fixed when the dialog is created.
 */
package com.albera.xiaoyaRok.module.sideMenu.baby.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.util.DimenUtils
import com.albera.xiaoyaRok.view.FbBaseSheetDialog

class FbSelectItemsDialog(context: Context,
                          items:List<String>,
                          private val callback:(position:Int)->Unit):FbBaseSheetDialog(context,R.layout.dialog_select_items) {

    /**
     * Must stay above the init block, because init reads it (through createItemView) while adding
     * rows.
     */
    private val itemsContainer:LinearLayout = dialog.findViewById(R.id.items_container) as LinearLayout

    init {
        val cancelBtn = dialog.findViewById<RelativeLayout>(R.id.cancel_btn)

        // Positions are indices into items, not child indices: with three items the container
        // holds row, divider, row, divider, row (children 0 to 4), yet clicks report 0, 1 and 2.
        // An empty list adds nothing, so only cancel remains.
        for(i in 0 until items.size){
            val itemView = createItemView(items[i])
            itemsContainer.addView(itemView)
            //最后一项 后面不添加间隔view
            if(i < items.size - 1){
                val spacingView = View(context)
                //间隔view
                spacingView.setBackgroundColor(context.resources.getColor(R.color.spacing_view))
                // Divider is full width and 0.5dp high, converted to pixels.
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DimenUtils.dpToPx(0.5f))
                spacingView.layoutParams = lp
                itemsContainer.addView(spacingView)
            }
            itemView.setOnClickListener {
                callback(i)
                //选择了某一项后， 关闭窗口
                dismissSheet()
            }
        }
        //点击 取消按钮 关闭窗口
        cancelBtn.setOnClickListener {
            dismissSheet()
        }
    }

    private fun createItemView(str:String):View{
        // Inflated against the container so its layout params fit a LinearLayout, but not
        // attached; addView in init attaches it.
        val inflateView = LayoutInflater.from(context).inflate(R.layout.layout_items_dialog_item,itemsContainer,false)
        val tv = inflateView.findViewById<TextView>(R.id.tv)
        tv.text = str
        return inflateView
    }
}
