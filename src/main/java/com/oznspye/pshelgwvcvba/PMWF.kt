/*
 * Feeling picker: the four choices come from fixed icons and names, and a tap passes the picked
 * one to the listener given to setOnSelectClickListener.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context
import com.lxbc.translate.dcfyq.diary.R
import com.quarorel.sswuow.PMVW
import com.rdyvs.mbdgranjhbm.PMWB

/** The feeling picker. */
class PMWF(context: Context) : DiaryPickDialog<PMWB>(
    context, PMVW(), listOf(
        PMWB(R.mipmap.icon_feel_1, "开心"), PMWB(R.mipmap.icon_feel_2, "平静"),
        PMWB(R.mipmap.icon_feel_3, "难过"), PMWB(R.mipmap.icon_feel_4, "幸福")
    )
) {
    interface OnSelectClickListener {
        fun select(bean: PMWB)
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onPick(item: PMWB) {
        // Without a listener, a tap still closes the dialog but the choice is dropped.
        listener?.select(item)
    }
}
