package com.sgihpoy.nzilxhlo

import android.os.SystemClock
import android.view.View

object PMUG {
    private const val INTERVAL = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** Clicks call event.onEventClick(); a tap within INTERVAL ms of the last one that ran is ignored. */
    fun doubleClick(view: View, event: OnEvent) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }
}
