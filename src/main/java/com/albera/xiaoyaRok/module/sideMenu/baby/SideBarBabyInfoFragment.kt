/*
 * Shows and edits a baby profile: initUi seeds the shared babyInfo with the account uid and device
 * id and binds four labels, and loadData fetches the profile by that uid and renders it. Each
 * label setter maps a value to text plus a colour, so empty or unset values look different from
 * filled ones. The birthday, gender and parent pickers follow one pattern: edit a copy of
 * babyInfo, render it at once, save it through saveBabyData, then either commit the change to
 * babyInfo or re-render the old value. A successful save posts the saved copy on EventBus, and
 * nicknameModified receives FbBabyInfo events to refresh the nickname row.
 */
package com.albera.xiaoyaRok.module.sideMenu.baby

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.manager.XmlySDKManager
import com.albera.xiaoyaRok.model.FbBabyInfo
import com.albera.xiaoyaRok.module.sideMenu.baby.view.FbSelectItemsDialog
import com.albera.xiaoyaRok.view.FbDateSelectDialog
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SideBarBabyInfoFragment : XYBaseActivityLikeFragment() {
    private var nickNameTv: TextView? = null
    private var genderTv: TextView? = null
    private var parentTv: TextView? = null
    private var birthdayTv: TextView? = null

    /**
     * Single source of the last confirmed profile; pickers read it to prefill and only write to it
     * after a save succeeds.
     */
    private val babyInfo = FbBabyInfo()

    override fun initUi(savedInstanceState: Bundle?) {
        val userId = AccessTokenManager.getInstanse().getUid()
        val deviceId = XmlySDKManager.getInstance().getDeviceId(mActivity)
        // name carries the account uid and is the key loadData sends to getBabyInfo, so this must
        // run before loadData.
        babyInfo.name = userId
        babyInfo.nickname = deviceId

        findViewById<TextView>(R.id.tv_title).text = "宝宝资料"
        findViewById<View>(R.id.iv_function).visibility = View.GONE
        findViewById<View>(R.id.tv_function).visibility = View.GONE


        birthdayTv = findViewById<TextView>(R.id.tv_birthday)
        genderTv = findViewById<TextView>(R.id.tv_gender)
        nickNameTv = findViewById<TextView>(R.id.tv_nick_name)
        parentTv = findViewById<TextView>(R.id.tv_parent)
    }


    override fun initListener() {
        findViewById<View>(R.id.iv_menu_btn).setOnClickListener {
            finish()
        }
        // The name editor gets babyInfo as a Serializable argument; its result comes back through
        // the FbBabyInfo event handled by nicknameModified.
        findViewById<RelativeLayout>(R.id.rl_nick_name).setOnClickListener {
            val bundle = Bundle().apply {
                putSerializable("baby", babyInfo)
            }
            startFragment(BabyEditNameFragment::class.java, bundle)
        }
        findViewById<View>(R.id.rl_birthday).setOnClickListener {
            selectBirthday()
        }

        findViewById<View>(R.id.rl_gender).setOnClickListener {
            selectBabyGender()
        }

        findViewById<View>(R.id.rl_parent).setOnClickListener {
            selectParentGender()
        }
    }

    override fun loadData() {
        // Throws if initUi has not yet set name.
        val name = babyInfo.name!!
        FbHomeNetworkManager.getBabyInfo(name, { info ->
            babyInfo.status = info.status
            babyInfo.birthday = info.birthday
            babyInfo.avatarUrl = info.avatarUrl
            babyInfo.remark = info.remark
            babyInfo.nickname = info.nickname
            babyInfo.gender = info.gender


            // Birthday is shown as the derived ageText, while the raw birthday string is kept in
            // babyInfo for the date picker.
            setBirthday(info.ageText)
            setGender(info.gender)
            setNickName(info.avatarUrl)
            setParent(info.status)
        }, { e ->
            e.message?.let { showToastShort(it) }
        })
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun setNickName(nickName: String?) {
        val nickNameTv = this.nickNameTv!!
        if (nickName.isNullOrEmpty()) {
            nickNameTv.text = "未填写"
            nickNameTv.setTextColor(PLACEHOLDER_COLOR)
        } else {
            nickNameTv.text = nickName
            nickNameTv.setTextColor(VALUE_COLOR)
        }
    }


    /**
     * Codes 1 and 2 are set values and 0 is unset; any other code leaves the label unchanged.
     */
    private fun setGender(gender: Int) {
        val genderTv = this.genderTv!!
        when (gender) {
            1 -> {
                genderTv.text = "男宝"
                genderTv.setTextColor(VALUE_COLOR)
            }
            2 -> {
                genderTv.text = "女宝"
                genderTv.setTextColor(VALUE_COLOR)
            }
            0 -> {
                genderTv.text = "未选择"
                genderTv.setTextColor(PLACEHOLDER_COLOR)
            }
        }
    }

    private fun setBirthday(birthday: String?) {
        val birthdayTv = this.birthdayTv!!
        if (birthday.isNullOrEmpty()) {
            birthdayTv.text = "未填写"
            birthdayTv.setTextColor(PLACEHOLDER_COLOR)
        } else {
            birthdayTv.text = birthday
            birthdayTv.setTextColor(VALUE_COLOR)
        }
    }


    /**
     * Same mapping as setGender, with 1 and 2 for the two parent roles and 0 for unset.
     */
    private fun setParent(status: Int) {
        val parentTv = this.parentTv!!
        when (status) {
            1 -> {
                parentTv.text = "宝爸"
                parentTv.setTextColor(VALUE_COLOR)
            }
            2 -> {
                parentTv.text = "宝妈"
                parentTv.setTextColor(VALUE_COLOR)
            }
            0 -> {
                parentTv.text = "未选择"
                parentTv.setTextColor(PLACEHOLDER_COLOR)
            }
        }
    }


    /**
     * On success the saved copy is posted to EventBus before the callback runs; on failure the
     * callback gets false before the toast.
     */
    private fun saveBabyData(baby: FbBabyInfo, callback: ((Boolean) -> Unit)?) {
        FbHomeNetworkManager.modifyBabyInfo(baby, {
            EventBus.getDefault().post(baby)
            callback?.invoke(true)
        }, { e ->
            callback?.invoke(false)
            e.message?.let { showToastShort(it) }
        })
    }

    override fun getContainerLayoutId(): Int {
        return R.layout.fra_baby_info
    }

    private fun selectBirthday() {
        var year = 0
        var month = 0
        var day = 0
        // Parses "yyyy-m-d" into numbers for the picker; any string that does not split into
        // exactly three parts leaves all three at 0.
        babyInfo.birthday?.let {
            val birthday = it.split("-")
            if (birthday.size == 3) {
                year = birthday[0].toInt()
                month = birthday[1].toInt()
                day = birthday[2].toInt()
            }
        }

        val dialog =
            FbDateSelectDialog(context!!, year, month, day) { year, month, day ->
                val babyInfoNew = babyInfo.copy()
                // Pads month and day to two digits, so a picked 2019, 3, 7 is stored as
                // "2019-03-07".
                val realMonth = if (month < 10) "0$month" else month.toString()
                val realDay = if (day < 10) "0$day" else day.toString()
                babyInfoNew.birthday = "$year-$realMonth-$realDay"
                // Renders before the network call; the failure branch below restores the label
                // from the unchanged babyInfo.
                setBirthday(babyInfoNew.ageText)
                saveBabyData(babyInfoNew) { success ->
                    if (success) {
                        babyInfo.birthday = babyInfoNew.birthday
                    } else {
                        setBirthday(babyInfo.ageText)
                    }
                }
            }
        dialog.showSheet()
    }

    private fun selectBabyGender() {
        val dialog = FbSelectItemsDialog(
            context!!, listOf("男宝", "女宝")
        ) { index ->
            val babyInfoNew = babyInfo.copy()
            // Dialog index 0 maps to code 1 and index 1 to code 2; any other index keeps the
            // copied value.
            when (index) {
                0 -> {
                    babyInfoNew.gender = 1
                }
                1 -> {
                    babyInfoNew.gender = 2
                }
            }
            setGender(babyInfoNew.gender)
            saveBabyData(babyInfoNew) { success ->
                if (success) {
                    babyInfo.gender = babyInfoNew.gender
                } else {
                    setGender(babyInfo.gender)
                }
            }
        }
        dialog.showSheet()
    }

    private fun selectParentGender() {
        val dialog = FbSelectItemsDialog(
            context!!, listOf("宝爸", "宝妈")
        ) { index ->
            val babyInfoNew = babyInfo.copy()
            // Same index-to-code mapping as selectBabyGender, applied to status.
            when (index) {
                0 -> {
                    babyInfoNew.status = 1
                }
                1 -> {
                    babyInfoNew.status = 2
                }
            }

            setParent(babyInfoNew.status)
            saveBabyData(babyInfoNew) { success ->
                if (success) {
                    babyInfo.status = babyInfoNew.status
                } else {
                    setParent(babyInfo.status)
                }
            }
        }
        dialog.showSheet()
    }


    /**
     * POSTING delivers on the thread that called post, so the labels are updated on whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun nicknameModified(data: FbBabyInfo) {
        // The nickname row is driven by the avatarUrl field, matching setNickName in loadData.
        val nickName = data.avatarUrl
        if (!nickName.isNullOrEmpty()) {
            nickNameTv!!.text = nickName
            babyInfo.avatarUrl = nickName
        } else {
            // An empty value only changes the text; the colour stays as it was and babyInfo keeps
            // its previous avatarUrl.
            nickNameTv!!.text = "未填写"
        }
    }


    companion object {

        /**
         * Opaque ARGB greys: the lighter one marks unfilled values and the darker one marks filled
         * values.
         */
        private val PLACEHOLDER_COLOR = Color.parseColor("#ffcccccc")
        private val VALUE_COLOR = Color.parseColor("#ff666666")
    }
}
