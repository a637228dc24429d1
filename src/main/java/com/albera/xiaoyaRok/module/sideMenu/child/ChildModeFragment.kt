/*
 * Screen with one switch that turns child mode on or off through FbModeManager. loadData fetches
 * the current state, shows either the content or the network error view, and checks the switch
 * only when childModeState is 2. When the user flips the switch, the open or close request is
 * sent. On failure the switch is turned back and the message is toasted. Every time the code sets
 * isChecked itself, it first removes the listener, so the change does not re-enter
 * onCheckedChanged and send another request.
 */
package com.albera.xiaoyaRok.module.sideMenu.child

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.util.FbModeManager
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

class ChildModeFragment:XYBaseActivityLikeFragment(),
        CompoundButton.OnCheckedChangeListener{

    /**
     * The view fields stay null until initUi assigns them. initListener, loadData and
     * onPageLoadingCompleted dereference them with !!, so initUi must run first.
     */
    private var contentContainer:View? = null
    private var networkErrorView:View? = null
    private var switcher:Switch? = null

    override fun getContainerLayoutId(): Int {
        return R.layout.fra_child_mode
    }

    override fun initUi(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "儿童模式"
        findViewById<View>(R.id.iv_function).visibility = View.GONE
        findViewById<View>(R.id.tv_function).visibility = View.GONE

        findViewById<View>(R.id.iv_menu_btn).setOnClickListener { finish() }

        contentContainer = findViewById(R.id.content_container)
        switcher = findViewById(R.id.switcher)
        networkErrorView = findViewById(R.id.network_error)
    }

    override fun initListener() {
        switcher!!.setOnCheckedChangeListener(this)
        networkErrorView!!.findViewById<Button>(R.id.btn_refresh).setOnClickListener(this)
    }

    /**
     * 开关监听
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The switch already shows the new state when this runs, so success needs no further work.
        if(isChecked){
            FbModeManager.openChildMode { isSuccess, instance, msg ->
                if(!isSuccess){
                    // Removing the listener while reverting stops this method from firing again
                    // and sending the opposite request.
                    switcher!!.setOnCheckedChangeListener(null)
                    switcher!!.isChecked = false
                    switcher!!.setOnCheckedChangeListener(this@ChildModeFragment)
                    msg?.let { showToastShort(it) }
                }
            }
        }else{
            FbModeManager.closeChildMode { isSuccess, instance, msg ->
                if(!isSuccess){
                    switcher!!.setOnCheckedChangeListener(null)
                    switcher!!.isChecked = true
                    switcher!!.setOnCheckedChangeListener(this@ChildModeFragment)
                    msg?.let { showToastShort(it) }
                }
            }
        }
    }


    override fun getNetworkErrorView(): View? {
        return null
    }

    override fun onPageLoadingCompleted(type: BaseFragment.LoadCompleteType?) {
        super.onPageLoadingCompleted(type)
        // Every other type, including the LOADING sent at the start of loadData, shows the
        // content. INVISIBLE keeps the content's layout space while the error view is shown.
        if(type == BaseFragment.LoadCompleteType.NETWOEKERROR){
            networkErrorView!!.visibility = View.VISIBLE
            contentContainer!!.visibility = View.INVISIBLE
        }else{
            networkErrorView!!.visibility = View.GONE
            contentContainer!!.visibility = View.VISIBLE
        }
    }

    override fun loadData() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        // The switch is reset to unchecked first, so a failed load, or any state other than 2 (for
        // example 1), leaves it off.
        FbModeManager.getChildModeData { isSuccess, instance ->
            switcher!!.setOnCheckedChangeListener(null)
            switcher!!.isChecked = false
            if(isSuccess){
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                if(instance.childModeState == 2){
                    switcher!!.isChecked = true
                }
            }else{
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
            }
            // Reattached in both branches, so user toggles work again after any load result.
            switcher!!.setOnCheckedChangeListener(this@ChildModeFragment)
        }
    }

}
