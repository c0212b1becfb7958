// Stand-in for the ad service (not rebuilt here): every ad "finishes" at once and shows nothing.
package com.yejsymzu.ylyxgqx

import android.app.Activity
import android.view.ViewGroup

fun Activity.loadInter(block: () -> Unit) = block()

fun Activity.loadFull(block: () -> Unit) = block()

fun Activity.loadReward(block: () -> Unit) = block()

fun Activity.loadNative(group: ViewGroup) = group.removeAllViews()
