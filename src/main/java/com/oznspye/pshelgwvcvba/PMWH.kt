/*
 * Delete confirmation: the right button calls delete() on the listener, and the left only closes.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context

/** Asks before a diary is deleted. */
class PMWH(context: Context) : DiaryAskDialog(context, "确定删除这篇日记吗？", "取消", "删除") {
    interface OnSelectClickListener {
        fun delete()
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onRight() {
        // With no listener, confirming only closes.
        listener?.delete()
    }
}
