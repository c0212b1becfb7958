/*
 * A fragment that shows today's date in several formats, with buttons to open the calendar screen
 * PMQK or to write an entry for today. cDate is set when the fragment is created. initData formats
 * cDate into the date views, and the write button filters all stored entries by it, refusing a
 * sixth entry for that day.
 */
package com.brileno.granhgoy

import android.content.Intent
import android.view.ViewGroup
import android.widget.Toast

import com.exrliratewd.ozoeltbuosfi.PMSQ
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTM
import com.sgihpoy.nzilxhlo.PMUG
import com.sgihpoy.nzilxhlo.PMUM
import com.zpzoegowutc.bqzilkehdwy.PMWR
import com.zpzoegowutc.bqzilkehdwy.PMWS

import java.util.Arrays

import kotlinx.android.synthetic.main.fragment_diary.*

class PMWL : PMSQ() {

    override fun setLayoutResId(): Int {
        return R.layout.fragment_diary
    }
    // Set once from PMWR.getCurrentDate; nothing in this fragment updates it.
    private var cDate:IntArray? = PMWR.getCurrentDate()
    override fun initView() {
        //首先设置padding
        PMUM.setPaddingSmart(requireActivity(), diary_rl_diary_top)
        PMUG.doubleClick(diary_iv_cal, object : PMUG.OnEvent {
            override fun onEventClick() {
                //打开日历日记
                startActivity(Intent(requireActivity(), PMQK::class.java))
            }
        })
        //写当天日记
        PMUG.doubleClick(diary_tv_write_rj, object : PMUG.OnEvent {
            override fun onEventClick() {
                val totalDiaryList = PMWS.getDiaryList()

                 // This uses the same element-by-element date match as the calendar screen and is
                 // recounted from PMWS on every click.
                 val   realList = totalDiaryList.filter {
                        Arrays.equals(it.time, cDate)
                }
                if(realList.size>=5) {
                    Toast.makeText(requireContext(), "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                    return
                }
                // No listener is passed here, unlike on the calendar screen.
                PMQL.actionStart(requireActivity(), PMWE(time = cDate))
            }
        })
    }

    override fun initData() {
        diary_tv_date.text = "/${cDate!![1]}月"
        diary_tv_date1.text = cDate!![2].toString()
        // PMTM.getWeek receives the year, month and day of cDate in that order.
        diary_tv_week.text = PMTM.getWeek(cDate!![0],cDate!![1],cDate!![2])
        diary_tv_nyr.text = "${cDate!![0]}年${cDate!![1]}月${cDate!![2]}日"
    }


    // Returns null, so this fragment offers no view group for ads.
    override fun getAdGroupView(): ViewGroup? {
        return null
    }

}
