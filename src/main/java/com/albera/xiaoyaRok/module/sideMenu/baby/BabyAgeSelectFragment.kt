/*
 * Sets up the baby-birthday screen's title bar: a fixed title, the icon action hidden, and the
 * text action labelled "保存" and routed to save. Back navigation goes through onClick, which closes
 * the page for the menu button.
 */
package com.albera.xiaoyaRok.module.sideMenu.baby

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment

class BabyAgeSelectFragment : XYBaseActivityLikeFragment() {

    override fun getContainerLayoutId(): Int = R.layout.fra_baby_age_select

    override fun initUi(bundle: Bundle?) {
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "宝宝生日"
        val ivFunction = findViewById<View>(R.id.iv_function)
        ivFunction.visibility = View.GONE
        val tvFunction = findViewById<TextView>(R.id.tv_function)
        tvFunction.text = "保存"
        tvFunction.setOnClickListener {
            save()
        }

    }

    override fun loadData() {
    }

    override fun initListener() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Any other view id reaches the empty branch and is ignored.
            R.id.iv_menu_btn -> {
                finish()
            }
            else -> {
            }
        }

    }

    private fun save(){

    }
}
