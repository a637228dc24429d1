/*
 * Shows the device help screen with a fixed title and an optional contact phone number. initUi
 * hides the header's function icon and text and fills the number from the shared
 * FbHelper.contactInfo. It hides both the contact label and the number when the number is absent
 * or empty. Tapping the number opens a confirmation dialog whose OK button dials it through
 * UIUtil. The menu button closes the screen.
 */
package com.albera.xiaoyaRok.module.card.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.util.FbHelper
import com.albera.xiaoyaRok.util.UIUtil
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder

class AppPlayProblemFragment : XYBaseActivityLikeFragment() {
    override fun getContainerLayoutId(): Int = R.layout.fra_app_play_problem

    override fun initUi(bundle: Bundle?) {
        findViewById<View>(R.id.iv_function).visibility = View.GONE
        findViewById<View>(R.id.tv_function).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "设备说明"

        val tvContactTitle = findViewById<TextView>(R.id.tv19)
        val tvContactNumber = findViewById<TextView>(R.id.tv20)
        // The listener is set before the visibility check. When the number is hidden it cannot be
        // tapped, so onClick is not reached from this view.
        tvContactNumber.setOnClickListener(this)
        if (FbHelper.contactInfo != null && !FbHelper.contactInfo!!.tel.isNullOrEmpty()) {
            tvContactNumber.text = FbHelper.contactInfo!!.tel
        } else {
            tvContactTitle.visibility = View.GONE
            tvContactNumber.visibility = View.GONE
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_menu_btn).setOnClickListener { finish() }
    }

    override fun loadData() {
    }

    override fun onClick(v: View) {
        val id = v.id
        // contactInfo is read again at tap time from shared FbHelper state rather than kept from
        // initUi, so the values checked here are the ones used.
        if (id == R.id.tv20 && FbHelper.contactInfo != null && FbHelper.contactInfo!!.tel != null) {
            DialogBuilder(context)
                    .setOutsideTouchCancel(false)
                    .setTitleVisibility(false)
                    .setMessage(FbHelper.contactInfo!!.tel)
                    .setCancelBtn("取消", object : DialogBuilder.DialogCallback {
                        override fun onExecute() {}
                    })
                    .setOutsideTouchCancel(true)
                    .setOkBtn("拨打", object : DialogBuilder.DialogCallback {
                        // The dialled number is read from FbHelper when OK is pressed, not when
                        // the dialog was built.
                        override fun onExecute() {
                            UIUtil.dialPhone(mContext, FbHelper.contactInfo!!.tel)
                        }
                    })
                    .showConfirm()
        }
    }
}
