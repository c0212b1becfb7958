/*
 * Weather picker: four fixed icon-and-name choices fill the grid's single row of four, and the
 * tapped one goes to the listener given to setOnSelectClickListener.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context
import com.lxbc.translate.dcfyq.diary.R
import com.quarorel.sswuow.PMVY
import com.rdyvs.mbdgranjhbm.PMWD

/** The weather picker. */
class PMWG(context: Context) : DiaryPickDialog<PMWD>(
    context, PMVY(), listOf(
        PMWD(R.mipmap.icon_weather_1, "晴天"), PMWD(R.mipmap.icon_weather_2, "多云"),
        PMWD(R.mipmap.icon_weather_3, "下雨"), PMWD(R.mipmap.icon_weather_4, "下雪")
    )
) {
    interface OnSelectClickListener {
        fun select(bean: PMWD)
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onPick(item: PMWD) {
        // A pick made before any listener is set only closes the dialog.
        listener?.select(item)
    }
}
