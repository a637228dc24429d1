/*
 * Shows a speaker's night mode as an on/off switch with start and end times, and pushes changes
 * back to the current device. loadData fetches the stored state through FbModeManager. It fills
 * the two time labels, then sets the switch. The switch listener shows or hides the time rows and
 * calls updateDeviceNightMode. The two time pickers write "HH:mm" text into the labels and into
 * shared preferences before pushing. The labels are the shared state: updateDeviceNightMode reads
 * its times from them, so they must be filled before the switch changes.
 */
package com.albera.xiaoyaRok.module.sideMenu.night

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.manager.SharedPreferenceManager
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager
import com.albera.xiaoyaRok.util.FbModeManager
import com.albera.xiaoyaRok.view.FbTimeSelectDialog
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

class NightModeFragment : XYBaseActivityLikeFragment() {

    private var mSetTimeContainer: ViewGroup? = null
    private var mSetTimeTitle: ViewGroup? = null
    private var mSetTimeHint: ViewGroup? = null
    private var mBeginTimeLabel: TextView? = null
    private var mEndTimeLabel: TextView? = null
    private var mModeSwitcher: Switch? = null
    private var hasClicked = false

    override fun getContainerLayoutId(): Int {
        return R.layout.fra_night_mode
    }

    /**
     * Hides the toolbar's function icon and text; the menu button closes the screen.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "夜间模式"
        findViewById<View>(R.id.iv_function).visibility = View.GONE
        findViewById<View>(R.id.tv_function).visibility = View.GONE
        findViewById<View>(R.id.iv_menu_btn).setOnClickListener { finish() }


        // Kept in fields because the switch listener toggles these three rows on every change.
        mSetTimeContainer = findViewById<ViewGroup>(R.id.set_time_container)
        mSetTimeTitle = findViewById<ViewGroup>(R.id.set_time_title)
        mSetTimeHint = findViewById<ViewGroup>(R.id.set_time_hint)

        mBeginTimeLabel = findViewById<TextView>(R.id.begin_time_label)
        mEndTimeLabel = findViewById<TextView>(R.id.end_time_label)

        mModeSwitcher = findViewById<Switch>(R.id.mode_switcher)
        // CompoundButton calls this only when the checked state actually changes, so the
        // programmatic set in loadData pushes to the device only when it turns the switch on.
        mModeSwitcher!!.setOnCheckedChangeListener { buttonView, isChecked ->
            hasClicked = true
            if (isChecked) {
                mSetTimeContainer!!.visibility = View.VISIBLE
                mSetTimeTitle!!.visibility = View.VISIBLE
                mSetTimeHint!!.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the rows' layout space, so the screen does not
                // shift when toggled, and invisible rows take no clicks.
                mSetTimeContainer!!.visibility = View.INVISIBLE
                mSetTimeTitle!!.visibility = View.INVISIBLE
                mSetTimeHint!!.visibility = View.INVISIBLE
            }
            updateDeviceNightMode()
        }
        // Type 0 edits the start label and type 1 edits the end label; showTimePicker branches on
        // this number.
        findViewById<RelativeLayout>(R.id.begin_time)
            .setOnClickListener {
                showTimePicker(0)
            }
        findViewById<RelativeLayout>(R.id.end_time)
            .setOnClickListener {
                showTimePicker(1)
            }
    }

    /**
     * Builds the request from what the screen currently shows. "open" carries both label times as
     * text, while "close" sends only the action.
     */
    private fun updateDeviceNightMode() {
        val nightModeBean = NightModeBean()
        if (mModeSwitcher!!.isChecked) {
            nightModeBean.action = "open";
            nightModeBean.startTime = mBeginTimeLabel!!.text.toString()
            nightModeBean.endTime = mEndTimeLabel!!.text.toString()
        } else {
            nightModeBean.action = "close";
        }


        // Device id and uid are read before the async call, so the log below uses the values
        // current when the request was made.
        val deviceManager = QualerixDeviceManager.getInstance()

        val currentDevice = deviceManager.getCurrentDevice()
        val deviceId = currentDevice.deviceId

        val tokenManager = AccessTokenManager.getInstanse()
        val uid = tokenManager.getUid()

        // On success, records the change through nightModeLog, ignoring that call's result with
        // empty callbacks; on failure, only a short toast is shown.
        FbModeManager.updateNightMode(nightModeBean) { isOk, resultNightMode, errorString ->
            if (isOk) {
                if (nightModeBean.action == "close") {
                    FbHomeNetworkManager.nightModeLog(false, uid, deviceId, null, {}, {})
                } else if (nightModeBean.action == "open") {
                    // Joins the two times into a range, e.g. "22:00" and "07:00" give
                    // "22:00-07:00".
                    val modeTime = nightModeBean.startTime + "-" + nightModeBean.endTime
                    FbHomeNetworkManager.nightModeLog(true, uid, deviceId, modeTime, {}, {})
                }

            } else {
                showToastShort("未找到已配对的设备")
            }
        }
    }

    override fun initListener() {

    }

    override fun loadData() {
        // Shows the loading state until the fetch callback reports OK or a network error.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        FbModeManager.getNightModeData { success, nightMode ->
            mBeginTimeLabel!!.text = (SharedPreferenceManager.getString("xiaoya_sp", "nightModeBegin", getString(R.string.night_mode_begin_time)))
            mEndTimeLabel!!.text = (SharedPreferenceManager.getString("xiaoya_sp", "nightModeEnd", getString(R.string.night_mode_end_time)))

            if (success) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                val startTime = nightMode.nightStartTime
                if(startTime != null){
                    mBeginTimeLabel!!.text = (startTime)
                    SharedPreferenceManager.putString("xiaoya_sp", "nightModeBegin", startTime)
                }

                val nightEndTime = nightMode.nightEndTime
                if(nightEndTime != null){
                    mEndTimeLabel!!.text = (nightEndTime)
                    SharedPreferenceManager.putString("xiaoya_sp", "nightModeEnd", nightEndTime)
                }

            } else {
                // On failure the labels keep the cached or default times set above.
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
            }
            // Set once the labels hold the speaker's times: the listener pushes what they show.
            mModeSwitcher!!.isChecked = (nightMode.nightModeState == 2)
        }

    }
    /**
     * Pads to two digits for "HH:mm" text, e.g. 7 gives "07" and 12 gives "12".
     */
    private fun formatToDoubleInt(value: Int): String {
        return if (value < 10) {
            "0$value"
        } else  value.toString()
    }

    /**
     * The callback refuses a start equal to the end, or an end equal to the start. It shifts the
     * new time six hours away from the other one, wrapping around 24 hours. Only a time that
     * differs from the other label is pushed to the device.
     */
    private fun showTimePicker(type: Int) {
        val timePicker = FbTimeSelectDialog(context!!) { nightTimeHour, nightTimeMinute ->
            hasClicked = true
            val formatTime = formatToDoubleInt(nightTimeHour) + ":" + formatToDoubleInt(nightTimeMinute)
            if (type == 0) {
                if (formatTime == mEndTimeLabel!!.text) {
                    showToastShort("开始与结束的时间不能相同哦~")
                    // start equals end: move the start six hours earlier
                    val h = if (nightTimeHour < 6) {
                        nightTimeHour - 6 + 24
                    } else {
                        nightTimeHour - 6
                    }
                    val nightWarnTime = formatToDoubleInt(h) + ":" + formatToDoubleInt(nightTimeMinute)
                    mBeginTimeLabel!!.text = nightWarnTime
                    SharedPreferenceManager.putString("xiaoya_sp", "nightModeBegin", nightWarnTime)
                    // Returns before updateDeviceNightMode, so the shifted time is saved locally
                    // but not sent until the next change.
                    return@FbTimeSelectDialog
                }
                mBeginTimeLabel!!.text = formatTime
                SharedPreferenceManager.putString("xiaoya_sp", "nightModeBegin", formatTime)
            } else if (type == 1) {
                if (formatTime == mBeginTimeLabel!!.text) {
                    showToastShort("开始与结束的时间不能相同哦~")
                    // end equals start: move the end six hours later
                    val h = if (nightTimeHour > 18) {
                        nightTimeHour + 6 - 24
                    } else {
                        nightTimeHour + 6
                    }
                    val nightWarnTime = formatToDoubleInt(h) + ":" + formatToDoubleInt(nightTimeMinute)
                    mEndTimeLabel!!.text = nightWarnTime
                    SharedPreferenceManager.putString("xiaoya_sp", "nightModeEnd", nightWarnTime)
                    return@FbTimeSelectDialog
                }
                mEndTimeLabel!!.text = formatTime
                SharedPreferenceManager.putString("xiaoya_sp", "nightModeEnd", formatTime)
            }
            // Reads the labels again, so the device receives the newly picked time along with the
            // other one.
            updateDeviceNightMode();
        }
        timePicker.setValueSet(true)
        if (type == 0) {
            // Seeds the picker from the label, which must hold "H:mm" text; the values from
            // loadData and the picker keep that form.
            val begins = mBeginTimeLabel!!.text.split(":".toRegex()).toTypedArray()
            timePicker.setInitialTime(Integer.valueOf(begins[0].trim()), Integer.valueOf(begins[1].trim()))
        } else {
            val begins = mEndTimeLabel!!.text.split(":".toRegex()).toTypedArray()
            timePicker.setInitialTime(Integer.valueOf(begins[0].trim()), Integer.valueOf(begins[1].trim()))
        }
        timePicker.show()
    }

    companion object {

        fun newInstance(): NightModeFragment {
            return NightModeFragment()
        }
    }
}
