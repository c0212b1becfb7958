/*
 * A LinearLayout that is clickable from creation, so it takes taps and press states even without a
 * click listener.
 */
package com.ultbl.atyuycxk

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A tappable LinearLayout.
 */
class PMPT @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        isClickable = true
    }

    fun setBackgroundCol(color: Int) {
        setBackgroundColor(color)
    }
}
