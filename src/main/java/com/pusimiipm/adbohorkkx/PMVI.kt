/*
 * Adapter for pet list rows: each PetData row shows its name and loads its pic address into the
 * rounded image view.
 */
package com.pusimiipm.adbohorkkx

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.pet.R
import com.norvitor.gfiie.RoundedCornerImageView
import com.ppppjeevh.bymfpfuez.PetData

/**
 * The rows of the pet list: each pet's picture and name.
 */
class PMVI : BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.item_pet_list) {
    override fun convert(holder: BaseViewHolder, item: PetData) {
        holder.setText(R.id.pet_item_tv_name, item.name)
        // pic defaults to an empty string, so it is never null here.
        holder.getView<RoundedCornerImageView>(R.id.pet_item_iv_pic).setImageUri(item.pic)
    }
}
