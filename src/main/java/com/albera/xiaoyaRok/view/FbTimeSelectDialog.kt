/*
 * Shows a title-less dialog with two number pickers for an hour (0–23) and a minute (0–59), and
 * passes the chosen pair to the callback on confirm. The constructor builds the pickers and
 * buttons, so setInitialTime may be called any time before show. Cancel never calls the callback.
 * After setValueSet(true), confirming an unchanged time also just closes the dialog.
 */
package com.albera.xiaoyaRok.view

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.module.skill.clock.MyNumberPicker

// 描述:时间设置弹框
class FbTimeSelectDialog(context: Context, private val callback: (Int, Int) -> Unit) {

    private val dialog = Dialog(context)
    private lateinit var hourPicker: MyNumberPicker
    private lateinit var minutePicker: MyNumberPicker
    private var initialHour = 0
    private var initialMinute = 0
    private var valueSet = false

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_time_picker)

        hourPicker = dialog.findViewById<MyNumberPicker>(R.id.hour_picker)
        minutePicker = dialog.findViewById<MyNumberPicker>(R.id.minute_picker)

        // Picker values are plain indices from 0, so the labels must be in numeric order. Each
        // label is padded to two digits, e.g. 7 becomes "07".
        var list: ArrayList<String> = ArrayList()
        (0..23).forEach {
            list.add(if (it < 10) "0$it" else it.toString())
        }
        hourPicker.displayedValues = list.toTypedArray()
        hourPicker.minValue = 0
        hourPicker.maxValue = list.size - 1

        // The list can be reused here because toTypedArray already copied the hour labels into a
        // separate array.
        list.clear()
        (0..59).forEach {
            list.add(if (it < 10) "0$it" else it.toString())
        }
        minutePicker.displayedValues = list.toTypedArray()
        minutePicker.minValue = 0
        minutePicker.maxValue = list.size - 1

        var cancel_btn = dialog.findViewById<Button>(R.id.dialog_cancel)
        var confirm_btn = dialog.findViewById<Button>(R.id.dialog_confirm)
        cancel_btn.setOnClickListener { dialog.dismiss() }
        confirm_btn.setOnClickListener { applySelection() }
    }

    fun setValueSet(valueSet: Boolean) {
        this.valueSet = valueSet
    }

    fun show() {
        dialog.show()
    }

    /**
     * Both values go straight to the pickers as indices, so hour belongs in 0..23 and minute in
     * 0..59. They are also kept so applySelection can detect an unchanged choice.
     */
    fun setInitialTime(hour: Int, minute: Int) {
        initialHour = hour
        initialMinute = minute
        hourPicker.value = hour
        minutePicker.value = minute
    }

    private fun applySelection() {
        val selectedHour = hourPicker.value
        val selectedMinute = minutePicker.value
        if (valueSet && selectedHour == initialHour && selectedMinute == initialMinute) {
            dialog.dismiss()
            return
        }
        callback(selectedHour, selectedMinute)
        dialog.dismiss()
    }
}
