/*
 * Binds each PMWD item into the same item_diary_weather row layout that PMVW uses, setting its
 * name text and iconId image.
 */
package com.quarorel.sswuow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWD

class PMVY : BaseQuickAdapter<PMWD, BaseViewHolder>(R.layout.item_diary_weather) {
    override fun convert(holder: BaseViewHolder, item: PMWD) {
        holder.setText(R.id.diary_tv_name, item.name)
        holder.setImageResource(R.id.diary_iv_weather, item.iconId)
    }
}
