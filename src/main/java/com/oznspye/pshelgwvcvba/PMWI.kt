/*
 * Leave confirmation for unsaved text: the right button calls out() on the listener, and the left
 * only closes, keeping the screen.
 */
package com.oznspye.pshelgwvcvba

import android.content.Context

/** Asks before the write screen is left unsaved. */
class PMWI(context: Context) : DiaryAskDialog(context, "日记还未保存，确定离开吗？", "取消", "离开") {
    interface OnSelectClickListener {
        fun out()
    }

    private var listener: OnSelectClickListener? = null

    fun setOnSelectClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    override fun onRight() {
        listener?.out()
    }
}
