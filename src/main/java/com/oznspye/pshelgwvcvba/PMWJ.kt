/*
 * Edit-or-delete question: the left button calls onEdit and the right onDelete, each after the
 * dialog closes and each only when a listener is set.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context

/** Offers to edit or to delete a diary. */
class PMWJ(context: Context) : DiaryAskDialog(context, "编辑或删除这篇日记", "编辑", "删除") {
    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onLeft() {
        listener?.onEdit()
    }

    override fun onRight() {
        listener?.onDelete()
    }
}
