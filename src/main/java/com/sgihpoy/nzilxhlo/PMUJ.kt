/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 28.
 */
package com.sgihpoy.nzilxhlo

import android.content.res.Resources

object PMUJ {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
