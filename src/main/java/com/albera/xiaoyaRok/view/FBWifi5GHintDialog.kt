/*
 * Wraps a title-less, full-width dialog built from a fixed layout, whose confirm button calls the
 * callback and then dismisses the dialog. The caller constructs it and then calls show; the dialog
 * is not shown by construction alone.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.albera.xiaoyaRok.R

class FBWifi5GHintDialog(
        private val context: Context,
        val callback: FBWifi5GHintDialog.Callback
) {

    interface Callback {
        fun onConfirm()
    }

    private val dialog: Dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_wifi_5g_hint)
        // Replacing the default window background with transparent means only the layout's own
        // views are drawn.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        (dialog.findViewById<View>(R.id.ok_btn)  as TextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The callback runs before dismissal, while the dialog is still showing.
                callback.onConfirm()
                dialog.dismiss()
            }
        })
    }

    fun show() {
        this.dialog.show()
    }
}
