/*
 * Presents a bottom-sheet date picker built from three number pickers. Each picker's labels are
 * the strings in years, months and days, so a picker's value is an index into its list, and a
 * choice is read back by stripping the suffix character and parsing the number. The constructor
 * fills all three lists from the given date, or from today when year is 0, and offers no date
 * later than today. Changing the year or month rebuilds the lists below it through
 * updateMonthPicker and updateDayPicker, which keep the old choice where it still fits. confirm
 * checks the date once more, then passes it to dateCallback and closes the sheet.
 */
package com.albera.xiaoyaRok.view

import android.content.Context
import android.widget.Button
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.module.skill.clock.MyNumberPicker
import java.util.Calendar

/**
 * month and day are one-based. A year of 0 makes the dialog open on today.
 */
class FbDateSelectDialog(context: Context, year: Int, month: Int, day: Int,private var dateCallback:(year:Int,month:Int,day:Int)->Unit):FbBaseSheetDialog(context,R.layout.dialog_date_picker) {

    private lateinit var yearPicker: MyNumberPicker
    private lateinit var monthPicker: MyNumberPicker
    private lateinit var dayPicker: MyNumberPicker
    /**
     * Every list is built counting up from 1, so entry i holds the number i+1 and a picker value v
     * stands for v+1.
     */
    private var years = mutableListOf<String>()
    private var months = mutableListOf<String>()
    private var days = mutableListOf<String>()
    /**
     * Scratch calendar, set to the first of a month only to ask for that month's length.
     */
    private var calendar = Calendar.getInstance()
    private var confirmButton:Button
    /**
     * Today's date, with a one-based month, taken once at construction; every limit is measured
     * against these values.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private var currentYearIndex = 0
    init {
        yearPicker = dialog.findViewById(R.id.year_picker)
        monthPicker = dialog.findViewById(R.id.month_picker)
        dayPicker = dialog.findViewById(R.id.day_picker)
        // With wrapping off, scrolling stops at the first and last entries instead of running past
        // them to the other end.
        yearPicker.wrapSelectorWheel = false
        monthPicker.wrapSelectorWheel = false
        dayPicker.wrapSelectorWheel = false

        // The new index is turned back into a year through its label before the month and day
        // lists are adjusted.
        yearPicker.setOnValueChangedListener { _, porValue, newVal ->
            val select_year = years[newVal].replace("年","").toInt()
            onYearChanged(select_year)
        }

        monthPicker.setOnValueChangedListener { picker, porValue, newVal ->
            val select_month = months[newVal].replace("月","").toInt()
            onMonthChanged(select_month)

        }

        calendar.timeInMillis = System.currentTimeMillis()

        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added to match the month labels.
        currentMonth = calendar.get(Calendar.MONTH)+1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        var initYear = year
        var initMonth = month
        var initDay = day
        // A year of 0 also ignores month and day, so the dialog starts on today's date.
        if (year == 0){
            initYear = currentYear
            initMonth = currentMonth
            initDay = currentDay
        }

        var initYearIndex = 0
        // Years run from 1 to the current year, so year i sits at index i-1; for example, 2024
        // sits at index 2023. A start year outside this range leaves the index at 0.
        for (i in 1..currentYear){
            if (i == initYear){
                initYearIndex = i-1
            }
            if (i == currentYear){
                currentYearIndex = i-1
            }
            years.add("${i}年")
        }
        yearPicker.displayedValues = years.toTypedArray()
        yearPicker.minValue = 0
        yearPicker.maxValue = years.size-1
        yearPicker.value = initYearIndex

        var initMonthIndex = 0
        // A past start year gets all 12 months; any other start year gets months up to the current
        // month only. The callback finds the start month's index, which stays 0 if that month is
        // not listed.
        updateMonthPicker(if (initYear < currentYear) 12 else currentMonth){
            if (it == initMonth){
                initMonthIndex = it-1
            }
        }
        monthPicker.value = initMonthIndex
        // Calendar months are zero-based, hence initMonth-1, and day 1 keeps the month from
        // rolling over.
        calendar.set(initYear,initMonth-1,1)
        var dayTotal = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // days after today cannot be picked
        if (initYear > currentYear || (initYear == currentYear && initMonth >= currentMonth)){
            dayTotal = currentDay
        }
        var initDayIndex = 0
        // A start day past dayTotal is never matched, so the picker opens on the first day.
        updateDayPicker(dayTotal, callback = {
            if (it == initDay){
                initDayIndex = it-1
            }
        })
        dayPicker.value = initDayIndex
        dialog.findViewById<Button>(R.id.dialog_cancel).setOnClickListener { dismissSheet() }
        confirmButton = dialog.findViewById(R.id.dialog_confirm)
        confirmButton.setOnClickListener { confirm() }
    }

    private fun confirm(){
        val select_year = years[yearPicker.value].replace("年","").toInt()
        val select_month = months[monthPicker.value].replace("月","").toInt()
        val select_day = days[dayPicker.value].replace("日","").toInt()
        // In the current year, the month must not be later than now; in the current month, the day
        // must not be later than today. If either check fails, nothing happens and the sheet stays
        // open.
        if (select_year <= currentYear && (select_year != currentYear || select_month <= currentMonth)){
            if (select_year != currentYear ||select_month != currentMonth ||select_day <= currentDay ){
                dateCallback(select_year,select_month,select_day)
                dismissSheet()
            }
        }
    }

    // month is zero-based here
    private fun setCalendarDate(year:Int?,month:Int?){
        // A null argument falls back to the picker's current choice, so callers pass only the part
        // that changed. The day list is then rebuilt to that month's length.
        val select_year = year?:years[yearPicker.value].replace("年","").toInt()
        val select_month = month?:(months[monthPicker.value].replace("月","").toInt()-1)
        calendar.set(Calendar.YEAR, select_year)
        calendar.set(Calendar.MONTH, select_month)
        calendar.set(Calendar.DATE, 1)
        updateDayPicker(calendar.getActualMaximum(Calendar.DAY_OF_MONTH), null)
    }

    private fun onYearChanged(year:Int){
        val select_month = months[monthPicker.value].replace("月","").toInt()
        // Covers the current year whose month list is longer than the months allowed so far; the
        // list is cut back to the current month and, in that month, the day is clamped to today.
        if ((year >= currentYear && select_month >= currentMonth)|| (year >= currentYear && months.size > currentMonth)){
            var initMonthIndex = 0
            // For example, if today is in month 5, a selected month 08 becomes 05.
            val month = if (select_month > currentMonth) currentMonth else select_month
            updateMonthPicker(currentMonth){
                if (it == month){
                    initMonthIndex = it-1
                }
            }
            monthPicker.value = initMonthIndex
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month-1)
            calendar.set(Calendar.DATE, 1)
            // Earlier months of the current year get their full length; the current month stops at
            // today.
            val dayTotal = if (month < currentMonth) calendar.getActualMaximum(Calendar.DAY_OF_MONTH) else currentDay
            val select_day = days[dayPicker.value].replace("日","").toInt()
            // Clamped so the selection stays inside the shortened list.
            val day = if (select_day > dayTotal) dayTotal else select_day
            var initDayIndex = 0
            updateDayPicker(dayTotal, callback = {
                if (it == day){
                    initDayIndex = it-1
                }
            })
            dayPicker.value = initDayIndex
        }else if (year < currentYear && months.size < 12){
            var initMonthIndex = 0
            updateMonthPicker(12){
                if (it == select_month){
                    initMonthIndex = it-1
                }
            }
            monthPicker.value = initMonthIndex
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, select_month-1)
            calendar.set(Calendar.DATE, 1)
            val select_day = days[dayPicker.value].replace("日","").toInt()
            val dayTotal = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val day = if (select_day > currentDay) currentDay else select_day
            var initDayIndex = 0
            updateDayPicker(dayTotal, callback = {
                if (it == day){
                    initDayIndex = it-1
                }
            })
            dayPicker.value = initDayIndex
        }else{
            setCalendarDate(year, null)
        }
    }

    private fun onMonthChanged(month:Int){
        val select_year = years[yearPicker.value].replace("年","").toInt()
        // In the current month or later, the day list is cut to today's date and the selected day
        // is clamped to it.
        if (select_year >= currentYear && month >= currentMonth){
            calendar.set(Calendar.YEAR, select_year)
            calendar.set(Calendar.MONTH, month-1)
            calendar.set(Calendar.DATE, 1)
            val select_day = days[dayPicker.value].replace("日","").toInt()
            val day = if (select_day > currentDay) currentDay else select_day
            var initDayIndex = 0
            updateDayPicker(currentDay, callback = {
                if (it == day){
                    initDayIndex = it-1
                }
            })
            dayPicker.value = initDayIndex
        }else{
            // setCalendarDate expects a zero-based month, so 1 is taken off.
            setCalendarDate(null, month - 1)
        }
    }

    // callback is invoked with each month number as it is added
    private fun updateMonthPicker(monthTotal:Int, callback:((Int)->Unit)?){
        // The old choice is read before the list is cleared, because the index only means
        // something against the old labels. An empty list means the first build, which defaults to
        // 1.
        val select = if (months.size > 0) {
            months[monthPicker.value].replace("月","").toInt()
        }else 1
        months.clear()
        for (i in 1..monthTotal){
            if (i < 10){
                months.add("0${i}月")
            }else{
                months.add("${i}月")
            }
            callback?.invoke(i)
        }
        // When the list grows, the labels are set before maxValue is raised; when it shrinks,
        // maxValue is lowered first. Either way, NumberPicker never holds fewer labels than values
        // in its range.
        if (months.size > (monthPicker.displayedValues?.size ?: 0)){
            monthPicker.displayedValues = months.toTypedArray()
            monthPicker.minValue = 0
            monthPicker.maxValue = months.size - 1
        }else{
            monthPicker.minValue = 0
            monthPicker.maxValue = months.size-1
            monthPicker.displayedValues = months.toTypedArray()
        }
        if (select > monthTotal){
            monthPicker.value = select - 1
        }else {
            monthPicker.value = select - 1
        }
    }

    // callback is invoked with each day number as it is added
    private fun updateDayPicker(dayTotal:Int, callback:((Int)->Unit)?){
        // The old day is read before clearing, as in updateMonthPicker.
        val select = if (days.size > 0){
            days[dayPicker.value].replace("日","").toInt()
        } else 1
        days.clear()
        for (i in 1..dayTotal){
            if (i < 10){
                days.add("0${i}日")
            }else{
                days.add("${i}日")
            }
            callback?.invoke(i)
        }
        // The same ordering as for months keeps the label count at least as large as the range.
        if (days.size > (dayPicker.displayedValues?.size ?: 0)){
            dayPicker.displayedValues = days.toTypedArray()
            dayPicker.minValue = 0
            dayPicker.maxValue = days.size - 1
        }else{
            dayPicker.minValue = 0
            dayPicker.maxValue = days.size-1
            dayPicker.displayedValues = days.toTypedArray()
        }
        // A day past the new end moves to the last day; for example, 31 in a list ending at 30
        // becomes index 29.
        if (select > dayTotal){
            dayPicker.value = dayTotal - 1
        }else{
            dayPicker.value = select - 1
        }


    }
}
