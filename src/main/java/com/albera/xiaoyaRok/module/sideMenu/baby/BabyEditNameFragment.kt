/*
 * Edits a baby's nickname and saves it through the network manager. initUi installs an input
 * filter that accepts only letters and Chinese and weighs each Chinese character as two toward a
 * budget of 12. It then copies the passed-in FbBabyInfo into a local instance and pre-fills the
 * field. saveName writes the trimmed text back, calls modifyBabyInfo, and on success posts the
 * updated object on EventBus and closes the page.
 */
package com.albera.xiaoyaRok.module.sideMenu.baby

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.model.FbBabyInfo
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class BabyEditNameFragment : XYBaseActivityLikeFragment() {

    private var nameInput: EditText? = null
    /**
     * Filled field by field from the argument, so edits touch only this instance; it is the object
     * sent to the server and posted on success.
     */
    private val babyInfo = FbBabyInfo()

    override fun getContainerLayoutId(): Int = R.layout.fra_baby_name_edit

    override fun initUi(bundle: Bundle?) {
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "宝宝昵称"
        nameInput = findViewById<EditText>(R.id.baby_name_input)

        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val key = Pattern.compile("[a-zA-Z|\u4E00-\u9FA5]+")
            val matcher = key.matcher(source.toString())
            // The check drops the replaced range dstart..dend from the current text, trims it and
            // appends the new text, so inserts are measured as if added at the end.
            val content = dest.toString().removeRange(dstart, dend).trim()
            // Returning "" drops the whole insertion and null keeps it as typed; nothing is partly
            // truncated.
            return@InputFilter if (!isWithinNameLimit(content, source.toString())) {
                ""
            } else if (!matcher.matches()) {
                ""
            } else {
                null
            }
        }
        // LengthFilter(12) also caps the raw character count, which only matters for all-letter
        // text, where weight equals length.
        nameInput!!.filters = arrayOf(inputFilter, InputFilter.LengthFilter(12))

        val ivFunction = findViewById<View>(R.id.iv_function)
        ivFunction.visibility = View.GONE
        val tvFunction = findViewById<TextView>(R.id.tv_function)
        tvFunction.text = "保存"
        tvFunction.setTextColor(Color.parseColor("#ff06C2FF"))
        tvFunction.setOnClickListener {
            saveName()
        }

        val arguments = arguments
        // A null arguments bundle throws here; a missing "baby" entry just leaves babyInfo empty
        // and the field blank.
        val serializable = arguments!!.getSerializable("baby")
        if (serializable != null) {
            val data = serializable as FbBabyInfo
            babyInfo.name = data.name
            babyInfo.avatarUrl = data.avatarUrl
            babyInfo.gender = data.gender
            babyInfo.birthday = data.birthday
            babyInfo.remark = data.remark
            babyInfo.status = data.status
            babyInfo.nickname = data.nickname

            // The nickname is read from avatarUrl, the same field saveName writes to.
            val babyName = babyInfo.avatarUrl
            if (!babyName.isNullOrEmpty()) {
                nameInput!!.setText(babyName)
            }
        }

    }

    override fun loadData() {
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_menu_btn).setOnClickListener {
            finish()
        }
    }

    // Chinese characters count twice toward the limit of 12.
    private fun isWithinNameLimit(content: String?, source: String?): Boolean {
        // An empty content means only the new source text is weighed.
        var input = content
        if (!input.isNullOrEmpty()) {
            input = input + source
        } else {
            input = source
        }
        val pattern = Pattern.compile("[\u4E00-\u9FA5]+")
        var chineseIndex = 0
        for (i in 0 until input!!.length) {
            val ch = input[i]
            if (pattern.matcher(ch.toString()).matches()) {
                chineseIndex++
            }
        }
        // Weight is letters plus twice the Chinese count: "ab宝宝" has length 4 with 2 Chinese,
        // giving 4 - 2 + 4 = 6, which is accepted, while seven Chinese characters weigh 14 and are
        // rejected.
        return input.length - chineseIndex + chineseIndex * 2 <= 12
    }

    private fun saveName() {
        babyInfo.avatarUrl = nameInput!!.text.toString().trim()
        // A blank or whitespace-only name is stopped here, before any request.
        if (babyInfo.avatarUrl.isNullOrEmpty()) {
            showToastShort("请输入宝宝昵称")
            return
        }
        // The loading state stays until one of the two callbacks resets it to OK.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        FbHomeNetworkManager.modifyBabyInfo(babyInfo, {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
            // Subscribers for FbBabyInfo events receive the edited object before the page closes.
            EventBus.getDefault().post(babyInfo)
            finish()
        }, { iOException ->
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
            // An exception without a message shows no toast; the page stays open with the typed
            // text.
            val message = iOException.message
            if (message != null) {
                showToastShort(message)
            }
        })
    }
}
