/*
 * Shows a title-less dialog with a version name, its description and two choices: remind later or
 * update now. Both choices call dismissBlock before closing the dialog, so the caller is told
 * about either outcome in the same way.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.CardView
import android.view.Window
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.manager.SharedPreferenceManager
import com.albera.xiaoyaRok.model.FbVersion

// 描述:版本更新提示
class FbVersionHintDialog(
    private val context: Context,
    private val version: FbVersion,
    private val dismissBlock: () -> Unit
) {
    private val dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_version_hint)

        var version_code = dialog.findViewById<TextView>(R.id.version_code)
        version_code.text = version.verName.toString()

        var version_desc = dialog.findViewById<TextView>(R.id.version_desc)
        version_desc.text = version.verDescription.toString()

        // 稍后再说
        var next_time_btn = dialog.findViewById<CardView>(R.id.next_time_btn)
        next_time_btn.setOnClickListener { remindLater() }

        // 立即更新
        var right_now_btn = dialog.findViewById<CardView>(R.id.right_now_btn)
        right_now_btn.setOnClickListener { openUpdateLink() }
    }

    fun show() {
        dialog.show()
    }

    private fun remindLater() {
        // When the user postpones, records the current time in milliseconds as a string under key
        // "verNext" in the "xiaoya_sp" store.
        SharedPreferenceManager.putString("xiaoya_sp", "verNext", System.currentTimeMillis().toString())
        dismissBlock()
        dialog.dismiss()
    }

    private fun openUpdateLink() {
        // The link is opened only when it is non-null and starts with "http", which also admits
        // "https". In every case dismissBlock runs and the dialog closes afterwards.
        version.url?.let {
            if (it.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                context.startActivity(intent)
            }
        }
        dismissBlock()
        dialog.dismiss()
    }
}
