/*
 * Provides a reusable bottom sheet: a title-less, full-width dialog pinned to the bottom that
 * slides up after showing and slides down before closing. Key events pass through the overridable
 * handleKeyEvent, where a released back key calls dismissSheet, so the window closes only after
 * the slide-out ends. Subclasses pass a layout that must contain a view with id dialog_view, which
 * both animations move.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.support.annotation.LayoutRes
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.albera.xiaoyaRok.R

open class FbBaseSheetDialog(
    val context: Context,
    @LayoutRes
    layoutRes: Int
) {

    companion object

    protected val dialog: Dialog = Dialog(context)
    private var dialogView: View? = null

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutRes)

        // Touches outside the sheet do not close it.
        dialog.setCanceledOnTouchOutside(false)

        // Both animation methods dereference this view with !!, so the layout must contain
        // dialog_view.
        dialogView = dialog.findViewById<View>(R.id.dialog_view)
        assert(dialogView != null)

        val window = dialog.window

        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val params = window.attributes
        // Bottom gravity anchors the sheet to the screen edge the animations slide from.
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        window.attributes = params


        dialog.setOnKeyListener { _, keyCode, event -> handleKeyEvent(keyCode, event) }
    }

    open fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        // The back key's press returns false; only its release dismisses the sheet and reports the
        // key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            event.action == KeyEvent.ACTION_UP
        ) {
            dismissSheet()
            handled = true
        }
        return handled
    }

    open fun showSheet() {
        dialog.show()
        // Y moves from 1 to 0 of the view's own height: a 400px sheet starts 400px lower and rises
        // over 300 ms.
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 300
        dialogView!!.startAnimation(animation)
    }

    open fun dismissSheet() {
        Log.d("sheetDialog", "dismiss")
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = 300
        // Dismissal waits for the slide-down to end, so the sheet stays visible while it moves
        // out.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {}

            override fun onAnimationEnd(anim: Animation?) {
                dialog.dismiss()
            }

            override fun onAnimationStart(anim: Animation?) {}
        })
        dialogView!!.startAnimation(animation)
    }

}
