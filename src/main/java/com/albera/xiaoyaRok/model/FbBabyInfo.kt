/*
 * Holds a child's profile fields and derives a readable age label from the birthday string. copy
 * returns a separate instance carrying the same values.
 */
package com.albera.xiaoyaRok.model

import java.io.Serializable
import java.util.Calendar

class FbBabyInfo : Serializable {
    var name: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var gender: Int = 0
    var birthday: String? = null
    var status: Int = 0
    var remark: String? = null

    val ageText: String?
        get() {
            val birthTime = Calendar.getInstance()
            // No birthday gives no text; expects "year-month-day", and any non-numeric field
            // makes parseInt throw.
            val dateFields = birthday?.split("-") ?: return null
            if (dateFields.size < 3) {
                return null
            }
            // Calendar months start at zero, so one is subtracted. The time of day stays at the
            // current time, so the difference below comes out in whole days.
            birthTime[Integer.parseInt(dateFields[0]), Integer.parseInt(dateFields[1]) - 1] = Integer.parseInt(dateFields[2])
            // Integer division truncates to whole days. A birthday in the future makes this
            // negative, and that lands in the first branch as a negative day count.
            val passedDays = (System.currentTimeMillis() - birthTime.timeInMillis) / 1000 / 3600 / 24

            if (passedDays < 30) {
                return passedDays.toString() + "天"
            } else if (passedDays < 365) {
                return (passedDays / 30).toString() + "个月"
            } else if (passedDays < 365 * 6) {
                // For example, 400 days gives year 1 and month (400 - 365) / 30 = 1, which yields
                // "1岁1个月"; 365 days gives "1岁" with no month part.
                val year = (passedDays / 365).toLong()
                val month = (passedDays - 365 * year) / 30
                val sb = StringBuilder()
                sb.append(year.toString() + "岁")
                if (month > 0) {
                    sb.append(month.toString() + "个月")
                }
                return sb.toString()
            } else {
                // At six years or more only whole years are shown, so 2500 days gives "6岁".
                var ageText = (passedDays / 365).toString() + "岁"
                return "" + ageText
            }
        }

    /**
     * All seven stored fields are copied, so changing the copy's fields leaves this instance
     * unchanged.
     */
    fun copy(): FbBabyInfo {
        val info = FbBabyInfo()
        info.avatarUrl = avatarUrl
        info.nickname = nickname
        info.status = status
        info.remark = remark
        info.birthday = birthday
        info.name = name
        info.gender = gender
        return info
    }
}
