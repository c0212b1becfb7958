/*
 * Binds each PMWB item into an item_diary_weather row, showing its name as text and its iconId as
 * the image, with BaseQuickAdapter calling convert once per shown position.
 */
package com.quarorel.sswuow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.diary.R
import com.rdyvs.mbdgranjhbm.PMWB

class PMVW : BaseQuickAdapter<PMWB, BaseViewHolder>(R.layout.item_diary_weather) {
    override fun convert(holder: BaseViewHolder, item: PMWB) {
        holder.setText(R.id.diary_tv_name, item.name)
        holder.setImageResource(R.id.diary_iv_weather, item.iconId)
    }
}
