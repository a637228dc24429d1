/*
 * Shows and edits the current device's night mode. initUi binds the views, marks the page as
 * loading and asks the SDK for the device's setting, then fills the switch and the start and end
 * labels from the reply. After that, each switch toggle and each accepted time pick calls
 * saveNightMode. saveNightMode sends the labels' text to the device and, once the device accepts
 * it, reports it to the backend. The labels are the shared state: the picker writes them,
 * saveNightMode reads them, and showTimePicker parses them back into hour and minute.
 */
package com.albera.xiaoyaRok.module.sideMenu.help

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager
import com.albera.xiaoyaRok.view.FbTimeSelectDialog
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceNightMode
import com.qualerix.mobile.lib.xbase.device.callback.IPingDeviceCallback
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback
import com.qualerix.mobile.sdk.QualerixMobileSDK
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

class NightModeFragment : XYBaseActivityLikeFragment() {

    companion object {

        /**
         * Creates a fresh page; its settings are loaded from the device in initUi.
         */
        fun create() = NightModeFragment()

    }

    /**
     * These view references stay null until initUi binds them, and later code dereferences them
     * with !!, so they must not be used before initUi runs.
     */
    private var timeContainer: ViewGroup? = null
    private var beginTimeLabel: TextView? = null
    private var endTimeLabel: TextView? = null
    private var modeSwitcher: Switch? = null

    /**
     * 用户是否在页面内修改过夜间模式设置（切换开关或选择时间）。
     */
    private var modified = false

    override fun initUi(bundle: Bundle?) {
        val titleTv = findViewById(R.id.tv_title) as TextView
        titleTv.text = "夜间模式"
        (findViewById(R.id.iv_right_btn) as ImageView).setOnClickListener {
            this@NightModeFragment.pingCurrentDevice()
        }
        timeContainer = findViewById(R.id.set_time_container) as ViewGroup?
        beginTimeLabel = findViewById(R.id.begin_time_label) as TextView?
        endTimeLabel = findViewById(R.id.end_time_label) as TextView?
        modeSwitcher = findViewById(R.id.mode_switcher) as Switch?

        (findViewById(R.id.iv_menu_btn) as ImageView).setOnClickListener { closePage() }
        // Every change of the checked state, whether the user or code sets isChecked, marks the
        // page modified and saves at once; there is no separate save action.
        modeSwitcher!!.setOnCheckedChangeListener { buttonView, isChecked ->
            modified = true
            if (isChecked) {
                timeContainer!!.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the time rows' space in the layout, so the page
                // does not shift when the switch toggles.
                timeContainer!!.visibility = View.INVISIBLE
            }
            saveNightMode()
        }
        (findViewById(R.id.begin_time) as RelativeLayout).setOnClickListener {
            // labelType 0 edits the start time and 1 edits the end time.
            showTimePicker(0)
        }
        (findViewById(R.id.end_time) as RelativeLayout).setOnClickListener {
            showTimePicker(1)
        }

        // Marks the page as loading. Both result callbacks below set it to OK, so the page leaves
        // the loading state whether or not the read succeeds.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        // 读取当前设备的夜间模式设置，设置开关、更新夜间模式起、止时间
        QualerixMobileSDK.device.getNightMode(QualerixDeviceManager.getInstance().currentDevice.deviceId, object : IGetDeviceNightMode {
            override fun onGetDeviceNightModeSucceed(nightMode: NightModeBean?) {
                // A null reply is handled like a closed setting.
                if (nightMode == null) {
                    modeSwitcher!!.isChecked = false
                } else {
                    // Only the exact action "open" turns the switch on; any other value leaves it
                    // off.
                    if (nightMode.action == "open") {
                        // A missing or empty time falls back to the string resource text for that
                        // label.
                        if (nightMode.startTime.isNullOrEmpty()) beginTimeLabel!!.text = this@NightModeFragment.getString(R.string.night_mode_begin_time)
                        else beginTimeLabel!!.text = nightMode.startTime
                        if (nightMode.endTime.isNullOrEmpty()) endTimeLabel!!.text = this@NightModeFragment.getString(R.string.night_mode_end_time)
                        else endTimeLabel!!.text = nightMode.endTime
                        // Set once the labels hold the device's times: the listener saves what they show.
                        modeSwitcher!!.isChecked = true
                    } else {
                        modeSwitcher!!.isChecked = false
                    }
                }
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
            }

            // If the read fails, the switch is set off and the SDK's error message is shown when
            // there is one.
            override fun onGetDeviceNightModeFailed(errorCode: String?, errorMsg: String?) {
                modeSwitcher!!.isChecked = false
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                errorMsg?.let { showToastShort(it) }
            }
        })
    }

    override fun initListener() {

    }

    /**
     * Checks whether the current device is online and shows the result, with the device id and
     * error details, in a long toast. With no current device it only shows a short toast.
     */
    private fun pingCurrentDevice() {

        if( QualerixDeviceManager.getInstance().currentDevice != null){
            QualerixMobileSDK.device.pingDevice( QualerixDeviceManager.getInstance().currentDevice,
                    object : IPingDeviceCallback {
                        override fun onSuccess(deviceId: String?, isOnline: Boolean) {
                            showToastLong("获取设备状态成功,deviceId=$deviceId,isOnline=$isOnline")
                        }

                        override fun onFailed(deviceId: String?, errorCode: String?, errorMsg: String?) {
                            showToastLong("获取设备状态失败，deviceId$deviceId, errorCode=$errorCode" +
                                    "errorMsg= $errorMsg")
                        }
                    })
        }
        else{
            showToastShort("当前没有设备")
        }
    }

    override fun loadData() {

    }

    /**
     * Builds a NightModeBean from the switch and the labels: "open" with the two label texts as
     * start and end time, or "close" with no times. For example, labels "22:00" and "7:30" give
     * startTime "22:00" and endTime "7:30".
     */
    private fun saveNightMode() {
        val nightModeBean = NightModeBean()
        if (modeSwitcher!!.isChecked) {
            // 保存夜间模式
            nightModeBean.action = "open"
            nightModeBean.startTime = beginTimeLabel!!.text.toString()
            nightModeBean.endTime = endTimeLabel!!.text.toString()
        } else {
            // 关闭夜间模式
            nightModeBean.action = "close"
        }
        // The device id and user id are read once here and captured by the callback, so the
        // backend log uses the same ids as the device update.
        val curDeviceId= QualerixDeviceManager.getInstance().currentDevice.deviceId
        val uid = AccessTokenManager.getInstanse().uid
        QualerixMobileSDK.device.updateNightMode( curDeviceId, nightModeBean,
            object : IUpdateCustomInfoCallback {
                // The backend log is sent only after the device accepts the update, and its result
                // callbacks do nothing.
                override fun onUpdateSucceed() {
                    Log.d("nightMode", "updateDeviceNightMode succeed")

                    // 调后台接口
                    if( nightModeBean.action == "close" )
                    {
                        FbHomeNetworkManager.nightModeLog(false,uid,curDeviceId,
                                null,
                                    {
                                        //成功
                                    },
                                    {
                                        //不成功
                                    }
                                )
                    }
                    else if(nightModeBean.action == "open" )
                    {
                        // The open log carries the range as start-end, for example "22:00-7:30";
                        // the close log passes null in its place.
                        FbHomeNetworkManager.nightModeLog(true,uid,curDeviceId,
                                nightModeBean.startTime + "-" +  nightModeBean.endTime ,
                            {
                                    //成功
                            },
                            {
                                    //不成功
                            }
                        )
                    }
                }

                // The failure is logged with the SDK's message, while the user sees a fixed toast
                // text.
                override fun onUpdateFailed(errorCode: String?, errorMsg: String?) {
                    Log.d("nightMode", "updateDeviceNightMode failed $errorMsg")
                    showToastShort("未找到已配对的设备")
                }
            })
    }

    override fun getContainerLayoutId() = R.layout.fra_night_mode

    private fun closePage() {
        finish()
    }


    /**
     *  显示时间选择器
     *  参数
     *  labelType:用户修改的是开始时间，还是结束时间，0：开始时间；1：结束时间
     */
    private fun showTimePicker(labelType: Int) {

        // The callback gets hour h and minute m. It formats them, rejects a value equal to the
        // other label, then writes the chosen label and saves.
        var selectDialog = FbTimeSelectDialog(context,
                { h, m ->
                    modified = true

                    // Minutes are zero-padded but hours are not: h=7, m=5 gives "7:05", and h=22,
                    // m=30 gives "22:30".
                    var mStr = "" + h + ":"
                    mStr += if (m < 10) {
                        "0$m"
                    } else {
                        "" + m
                    }
                    // If the new start equals the current end text, a toast is shown and the
                    // callback returns before writing the label or saving. The end-time branch
                    // does the same check against the start text.
                    if(labelType == 0) {
                        if( mStr == endTimeLabel!!.text) {
                            showToastShort("开始与结束的时间不能相同哦~")
                            return@FbTimeSelectDialog
                        }
                        beginTimeLabel!!.text = mStr
                    }
                    else if (labelType == 1) {
                        if( mStr == beginTimeLabel!!.text) {
                            showToastShort("开始与结束的时间不能相同哦~")
                            return@FbTimeSelectDialog
                        }
                        endTimeLabel!!.text = mStr
                    }
                    saveNightMode()
                })
        // Because the dialog is cancelable, dismissing it leaves the labels and the device setting
        // unchanged.
        selectDialog.setCancelable(true)
        // The dialog opens at the time the label shows: "22:30" splits into "22" and "30", which
        // are trimmed and parsed to setTime(22, 30).
        if(labelType == 0) {
            val beginTIme = beginTimeLabel!!.text
            val beginParts = beginTIme.split(":")
            val beginHour = beginParts[0].trim()
            val beginminute = beginParts[1].trim()
            selectDialog.setTime(beginHour.toInt(),beginminute.toInt() )
        }
        else
        {
            val endTime = endTimeLabel!!.text
            val endParts = endTime.split(":")
            val endHour = endParts[0].trim()
            val endMinute = endParts[1].trim()
            selectDialog.setTime(endHour.toInt(),endMinute.toInt() )
        }

        selectDialog.show()
    }
}
