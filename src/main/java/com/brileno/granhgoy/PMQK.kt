/*
 * Shows a month calendar with the diary entries of the chosen day listed under it, and lets the
 * user page months, open an entry or write a new one. cDate holds the chosen day: initData seeds
 * the calendar with it, each single-day pick replaces it, and showAdapter then refilters every
 * stored entry from PMWS into realList for the adapter. The write and item-click paths pass this
 * activity to PMQL.actionStart as its PMWN listener, so edit rebuilds the list and redraws the
 * calendar day afterwards. realList also enforces the five-entries-per-day limit.
 */
package com.brileno.granhgoy

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarorel.sswuow.PMVX
import com.exrliratewd.ozoeltbuosfi.PMSM
import com.ilyamloy.viomnrf.PMWN
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTK
import com.sgihpoy.nzilxhlo.PMUG
import com.sgihpoy.nzilxhlo.PMUM
import com.yejsymzu.ylyxgqx.loadNative
import com.zpzoegowutc.bqzilkehdwy.PMWR
import com.zpzoegowutc.bqzilkehdwy.PMWS

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_diary_calendar.*

class PMQK : PMSM(),PMWN {

    private var diaryListAdapter: PMVX? = null
    // Chosen day as an array read as year, month, day at indices 0, 1 and 2; starts from
    // PMWR.getCurrentDate and is replaced on each calendar pick.
    private var cDate: IntArray? = PMWR.getCurrentDate()

    // Entries of cDate only, rebuilt by showAdapter; while it is still null the write limit check
    // is skipped.
    private var realList: List<PMWE>?=null


    override fun setLayoutId(): Int {
        return R.layout.activity_diary_calendar
    }

    override fun initView(savedInstanceState: Bundle?) {
        //加载信息流广告
        loadNative(diary_fy_rl)

        //设置内边距
        PMUM.setPaddingSmart(this, diary_title_root)
        //沉浸式状态栏
        PMUM.darkMode(this, false)
        //上个月
        PMUG.doubleClick(diary_iv_left, object : PMUG.OnEvent {
            override fun onEventClick() {
                diary_calendarView.lastMonth()
            }
        })
        //下个月
        PMUG.doubleClick(diary_iv_right, object : PMUG.OnEvent {
            override fun onEventClick() {
                diary_calendarView.nextMonth()
            }
        })
        //写日记
        PMUG.doubleClick(diary_iv_add, object : PMUG.OnEvent {
            override fun onEventClick() {
                realList?.let {
                    // With five entries already listed for cDate the toast is shown and the editor
                    // is not opened.
                    if(it.size>=5) {
                        Toast.makeText(this@PMQK, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // A new entry is stamped with the chosen day, and this activity is passed as the
                // listener so edit can refresh the list.
                PMQL.actionStart(this@PMQK,PMWE(time = cDate),this@PMQK)
            }
        })

        // The list itself never scrolls, so scrolling happens in diary_v_main, whose offset drives
        // the title colour below.
        diary_rcv_diary.layoutManager = (object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        diaryListAdapter = PMVX()

        diary_rcv_diary.adapter = diaryListAdapter
        //查看日记
        diaryListAdapter?.setOnItemClickListener { adapter, view, position ->
            PMQL.actionStart(this, realList!![position],this)
        }
        diaryListAdapter?.setEmptyView(R.layout.layout_diary_empty)
        diary_v_main.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            //这里修改标题栏颜色
            if (scrollY < 5) {
                diary_title_root.setBackgroundCol(0)
            } else if (scrollY >= 255) {
                diary_title_root.setBackgroundCol(getColor(R.color.colorAccent))
            } else {
                // Offsets from 5 to 254 become the leading two hex digits of the colour string:
                // scrollY 128 gives #801656FF, while below 5 the bar is 0 and from 255 it is solid
                // colorAccent.
                diary_title_root.setBackgroundCol(PMTK.getColor(String.format("#%02X1656FF", scrollY)))
            }
        })
    }

    override fun initData() {

        // The header shows the year and month of cDate, and the calendar opens on that month with
        // that day preselected, given in dotted year.month and year.month.day form.
        diary_tv_solar.text = "${cDate!![0]}年${cDate!![1]}月"
        diary_calendarView.setInitDate("${cDate!![0]}.${cDate!![1]}")
            .setSingleDate("${cDate!![0]}.${cDate!![1]}.${cDate!![2]}")
            .init()
        showAdapter()
        // Picking a day replaces cDate with the picked solar date array and relists that day's
        // entries.
        diary_calendarView.setOnSingleChooseListener { view, date ->
            cDate = date.solar
            showAdapter()
        }
        // Paging changes only the header text; cDate and the list keep the previously chosen day.
        diary_calendarView.setOnPagerChangeListener { position, date ->
            Log.e("position", position.toString())
            diary_tv_solar.text = "${date!![0]}年${date[1]}月"
        }
    }

    // Reloads every entry from PMWS on each call and keeps those whose time array matches cDate
    // element by element, which Arrays.equals gives and == on arrays would not.
    private fun showAdapter() {
        val totalDiaryList = PMWS.getDiaryList()

        realList = totalDiaryList.filter {
            Arrays.equals(it.time, cDate!!)
        }
        diary_rcv_diary.visibility= View.VISIBLE
        diaryListAdapter?.setNewInstance(realList as MutableList<PMWE>)

    }

    // Listener callback; status is ignored, and the day's list is rebuilt and the calendar day
    // redrawn.
    override fun edit(status: String) {
        showAdapter()
        diary_calendarView.refreshDay()
    }
}
