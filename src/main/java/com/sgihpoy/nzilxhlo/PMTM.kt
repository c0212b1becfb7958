/*
 * Gives the Chinese weekday name of a date.
 */
package com.sgihpoy.nzilxhlo

import java.util.Calendar

object PMTM {
    private val WEEK = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The weekday of year-month-day, month 1-12. */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // Clear drops today's time fields; DAY_OF_WEEK runs from 1 for Sunday to 7, hence the
        // minus one.
        calendar.clear()
        calendar.set(year, month - 1, day)
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
