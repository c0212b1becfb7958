/*
 * Adapter for pet sound rows that shows the playing mark on the row whose bound position equals
 * playingPosition.
 */
package com.pusimiipm.adbohorkkx

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translate.dcfyq.pet.R
import com.norvitor.gfiie.RoundedCornerImageView
import com.ppppjeevh.bymfpfuez.PMVM

/**
 * The pet sound rows: picture, name, and a mark on the row that plays.
 */
class PMVJ(activity: Activity) : BaseQuickAdapter<PMVM, BaseViewHolder>(R.layout.item_pet_sound) {

    /**
     * Starts at -1, so no row shows the mark until setPlayingPosition is called.
     */
    private var playingPosition = -1

    /** -1 marks no row. */
    fun setPlayingPosition(position: Int) {
        // Only stores the position; rows show the change when the caller notifies the adapter and
        // they are bound again.
        playingPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: PMVM) {
        holder.setText(R.id.item_sound_name, item.name)
        holder.getView<RoundedCornerImageView>(R.id.item_sound_pic).setImageResource(item.pic)
        holder.getView<View>(R.id.item_sound_playing).visibility =
            if (holder.layoutPosition == playingPosition) View.VISIBLE else View.GONE
    }
}
