/*
 * Shows an untitled, full-width dialog with a transparent window background and three controls.
 * Each control reports to the registered ButtonCallback, if there is one, and then dismisses the
 * dialog.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import com.albera.xiaoyaRok.R

class FbNightModeHintDialog(context: Context) {

    /**
     * One method for each control: the confirm button, the close icon and the ignore text.
     */
    interface ButtonCallback{
        fun onConfirm()
        fun onClose()
        fun onIgnore()
    }

    private var dialog: Dialog = Dialog(context)
    private var buttonCallback:ButtonCallback? = null

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_night_mode_hint)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<ImageButton>(R.id.close_btn).setOnClickListener { close() }
        dialog.findViewById<View>(R.id.dialog_confirm_btn).setOnClickListener { confirm() }
        dialog.findViewById<TextView>(R.id.ignore_btn).setOnClickListener { ignore() }
    }

    /**
     * Can be replaced or cleared with null at any time. A press with no callback set only closes
     * the dialog.
     */
    fun setButtonCallback(callback:ButtonCallback?){
        buttonCallback = callback
    }

    fun show(){
        dialog.show()
    }

    /**
     * The callback runs before dismiss, while the dialog is still showing.
     */
    private fun confirm(){
        buttonCallback?.onConfirm()
        dialog.dismiss()
    }

    private fun close(){
        buttonCallback?.onClose()
        dialog.dismiss()
    }

    private fun ignore(){
        buttonCallback?.onIgnore()
        dialog.dismiss()
    }
}
