/*
 * Background picker: three fixed pictures are shown through an inline adapter that reuses the
 * weather item layout and binds only its picture view. A tap passes the picked choice to the
 * listener given to setOnSelectClickListener.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWC

/** The background picker: the pictures in the weather item layout, without names. */
class PMWK(context: Context) : DiaryPickDialog<PMWC>(
    context, object : BaseQuickAdapter<PMWC, BaseViewHolder>(R.layout.item_diary_weather) {
        override fun convert(holder: BaseViewHolder, item: PMWC) {
            // Only the image is bound, since PMWC carries no name.
            holder.setImageResource(R.id.diary_iv_weather, item.iconId)
        }
    },
    listOf(PMWC(R.mipmap.icon_bg_1), PMWC(R.mipmap.icon_bg_2), PMWC(R.mipmap.icon_bg_3))
) {
    interface OnSelectClickListener {
        fun select(bean: PMWC)
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onPick(item: PMWC) {
        listener?.select(item)
    }
}
