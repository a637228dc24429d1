/*
 * Shows a title-less forced-update dialog with the version's forceVerTips text and a single update
 * button. The button opens the version link but never dismisses the dialog, and the key listener
 * swallows back, so nothing in this class closes it.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.model.FbVersion

// 描述:版本强制更新
class FbVersionUpdateDialog(
    private val context: Context,
    private val version: FbVersion,
    private val callback: () -> Unit
) {

    private val dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_version_update)

        var force_update_btn = dialog.findViewById<Button>(R.id.force_update_btn)
        force_update_btn.setOnClickListener { openDownloadUrl() }

        var version_desc = dialog.findViewById<TextView>(R.id.version_desc)
        version_desc.text = version.forceVerTips

        // The back key is consumed; other key events are left to the default handling.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    fun show() {
        dialog.show()
    }

    private fun openDownloadUrl() {
        // Nothing happens when the link is null or does not start with "http", and the dialog
        // stays open either way.
        version.url?.let {
            if (it.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                context.startActivity(intent)
            }
        }
    }
}
