package com.sgihpoy.nzilxhlo

import android.graphics.Color

object PMTK {
    /** "#RRGGBB" or "#AARRGGBB" to a colour. */
    fun getColor(color: String): Int = Color.parseColor(color)
}
