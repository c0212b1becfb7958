// Stand-in for the ad service (not rebuilt here): every ad "finishes" at once and shows nothing.
package com.yejsymzu.ylyxgqx

import android.app.Activity
import android.view.ViewGroup

object PMRX {
    fun isExistMarker2(): Boolean = false
}

fun loadInter(activity: Activity, block: () -> Unit) = block()

fun loadGGIn(activity: Activity, block: () -> Unit) = block()

fun loadNative(activity: Activity, group: ViewGroup) = group.removeAllViews()
