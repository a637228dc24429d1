/*
 * Shows a title-less message dialog with the given text and one confirm button that only closes
 * it. setAlignment can change the text alignment at any time, before or after show.
 */
package com.albera.xiaoyaRok.view.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.albera.xiaoyaRok.R

// 描述:消息提示弹框
class FbMessageDialog(context: Context, content: String) {
    private val dialog = Dialog(context)
    private val contentLabel: TextView
    private var alignment: Int = View.TEXT_ALIGNMENT_TEXT_START

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        // With a transparent window background, only the layout's own views are visible. The
        // window is stretched to full screen width and sized to its content's height.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        contentLabel = dialog.findViewById<TextView>(R.id.content_label)
        contentLabel.text = content

        var confirm_btn = dialog.findViewById<CardView>(R.id.dialog_confirm_btn)
        confirm_btn.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Expects a View.TEXT_ALIGNMENT_* constant. The value is stored and applied to the label at
     * once, replacing the default of text start.
     */
    fun setAlignment(alignment: Int){
        this.alignment = alignment
        contentLabel.textAlignment = alignment
    }

    fun show() {
        dialog.show()
    }
}
