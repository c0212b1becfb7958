package com.oznspye.pshelgwvcvba

import android.content.Context

/** Asks before the write screen is left unsaved. */
class PMWI(context: Context) : DiaryAskDialog(context, "日记还未保存，确定离开吗？", "取消", "离开") {
    interface OnSelectClickListence {
        fun out()
    }

    private var listener: OnSelectClickListence? = null

    fun setOnSelectClickListence(listener: OnSelectClickListence) {
        this.listener = listener
    }

    override fun onRight() {
        listener?.out()
    }
}
