package com.zncerjz.ujizfdmbrsed

import android.app.Activity
import android.content.Intent

object PMTB {
    /** Opens the web screen with title above a page that loads url. */
    fun showWeb(activity: Activity, url: String, title: String) {
        activity.startActivity(
            Intent(activity, PMTC::class.java).putExtra(PMTC.URL, url).putExtra(PMTC.TITLE, title)
        )
    }
}
