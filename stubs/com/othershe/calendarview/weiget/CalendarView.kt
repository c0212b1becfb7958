// Stand-in for the month calendar view library (com.othershe.calendarview), which no registry here
// serves; written from its callers: one month's days in rows of seven, a tap choosing one day.
package com.othershe.calendarview.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Arrays
import java.util.Calendar

/** A day: solar is [year, month 1-12, day]. */
class DateBean(val solar: IntArray)

fun interface OnSingleChooseListener {
    fun onSingleChoose(view: View, date: DateBean)
}

fun interface OnPagerChangeListener {
    /** date is [year, month 1-12] of the month now shown. */
    fun onPagerChanged(position: Int, date: IntArray?)
}

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var year = 0
    private var month = 1
    private var position = 0
    private var chosen: IntArray? = null
    private var singleListener: OnSingleChooseListener? = null
    private var pagerListener: OnPagerChangeListener? = null

    init {
        orientation = VERTICAL
    }

    /** The month shown first, "year.month". */
    fun setInitDate(date: String): CalendarView {
        val parts = date.split(".")
        year = parts[0].toInt()
        month = parts[1].toInt()
        return this
    }

    /** The day chosen first, "year.month.day". */
    fun setSingleDate(date: String): CalendarView {
        chosen = date.split(".").map { it.toInt() }.toIntArray()
        return this
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerListener = listener
    }

    fun init() = refreshDay()

    fun lastMonth() = turn(-1)

    fun nextMonth() = turn(1)

    private fun turn(step: Int) {
        val months = year * 12 + month - 1 + step
        year = months / 12
        month = months % 12 + 1
        position += step
        refreshDay()
        pagerListener?.onPagerChanged(position, intArrayOf(year, month))
    }

    /** Draws the shown month again: a weekday row, then the days, the chosen one marked. */
    fun refreshDay() {
        removeAllViews()
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val blanks = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        var row: LinearLayout = this
        for (i in -7 until (blanks + days + 6) / 7 * 7) {
            if (i % 7 == 0) {
                row = LinearLayout(context)
                addView(row)
            }
            val cell = TextView(context)
            cell.gravity = Gravity.CENTER
            cell.setPadding(0, 20, 0, 20)
            val day = i - blanks + 1
            if (i < 0) {
                cell.text = "日一二三四五六"[i + 7].toString()
            } else if (day in 1..days) {
                val date = intArrayOf(year, month, day)
                cell.text = day.toString()
                if (Arrays.equals(date, chosen)) {
                    cell.setBackgroundColor(Color.parseColor("#1656FF"))
                    cell.setTextColor(Color.WHITE)
                }
                cell.setOnClickListener {
                    chosen = date
                    singleListener?.onSingleChoose(it, DateBean(date))
                    refreshDay()
                }
            }
            row.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
