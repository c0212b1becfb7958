/*
 * Fills an item_diary_record row for each PMWE entry with its date, a title cut to twelve
 * characters, and the weather, feeling and background icons, falling back to fixed defaults when a
 * bean is null.
 */
package com.quarorel.sswuow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWB
import com.rdyvs.mbdgranjhbm.PMWC
import com.rdyvs.mbdgranjhbm.PMWD
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTM

class PMVX : BaseQuickAdapter<PMWE, BaseViewHolder>(R.layout.item_diary_record) {
    override fun convert(holder: BaseViewHolder, item: PMWE) {
        // The time array is read by index: element 2 is shown alone as the day, element 1 goes
        // before 月, and all three are passed to PMTM.getWeek; a null array or fewer than three
        // elements throws here.
        holder.setText(R.id.diary_tv_day, item.time!![2].toString())
        holder.setText(
            R.id.diary_tv_month_week,
            "/" + (item.time!![1]) + "月 " + PMTM.getWeek(
                item.time!![0],
                item.time!![1],
                item.time!![2]
            )
        )
        // A 15-character title shows its first 12 characters plus "...", 15 in all, while a
        // 12-character title is shown whole; a null title throws.
        if (item.title!!.length > 12) {
            holder.setText(R.id.diary_tv_title, item.title!!.substring(0, 12) + "...")
        } else {
            holder.setText(R.id.diary_tv_title, item.title)
        }
        // Each optional bean sets both its icon and its label, so a null bean is shown as a fixed
        // default pair rather than as an empty slot.
        if (item.weatherBean != null) {
            holder.setImageResource(R.id.diary_iv_weather, item.weatherBean!!.iconId)
            holder.setText(R.id.diary_tv_weather, item.weatherBean!!.name)
        } else {
            holder.setImageResource(R.id.diary_iv_weather, R.mipmap.icon_weather_1)
            holder.setText(R.id.diary_tv_weather, "晴天")
        }
        if (item.feelBean != null) {
            holder.setImageResource(R.id.diary_iv_feel, item.feelBean!!.iconId)
            holder.setText(R.id.diary_tv_feel, item.feelBean!!.name)
        } else {
            holder.setImageResource(R.id.diary_iv_feel, R.mipmap.icon_feel_4)
            holder.setText(R.id.diary_tv_feel, "幸福")
        }
        if (item.imageBean != null) {
            holder.setImageResource(R.id.diary_iv_bg, item.imageBean!!.iconId)
        } else {
            holder.setImageResource(R.id.diary_iv_bg, R.mipmap.icon_bg_1)
        }
    }
}
