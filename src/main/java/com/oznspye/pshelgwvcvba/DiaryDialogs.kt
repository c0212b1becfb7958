/*
 * Two dialog bases for the diary screens: a four-column picker that fills the given adapter with a
 * list, and a two-button question. Both call dismiss() before the subclass hook, so a hook that
 * opens another dialog or closes the screen runs after this one has gone. Subclasses only supply
 * the hook.
 */
package com.oznspye.pshelgwvcvba

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxbc.translate.dcfyq.diary.R

/**
 * A grid of fixed choices; a tap closes the dialog and hands the choice to onPick.
 */
abstract class DiaryPickDialog<T>(context: Context, adapter: BaseQuickAdapter<T, *>, items: List<T>) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_diary_pick)
        val list = findViewById<RecyclerView>(R.id.diary_rcv_pick)
        list.layoutManager = GridLayoutManager(context, 4)
        // The adapter gets a copy, while onPick reads the original list by the same position.
        adapter.setNewInstance(items.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            onPick(items[position])
        }
        list.adapter = adapter
    }

    abstract fun onPick(item: T)
}

/**
 * A message with two buttons; either closes the dialog, then runs onLeft or onRight.
 */
abstract class DiaryAskDialog(context: Context, message: String, left: String, right: String) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_diary_ask)
        findViewById<TextView>(R.id.diary_tv_msg).text = message
        findViewById<TextView>(R.id.diary_tv_left).apply {
            text = left
            setOnClickListener { dismiss(); onLeft() }
        }
        findViewById<TextView>(R.id.diary_tv_right).apply {
            text = right
            setOnClickListener { dismiss(); onRight() }
        }
    }

    /**
     * The left button only closes unless a subclass overrides this.
     */
    open fun onLeft() {
    }

    abstract fun onRight()
}
