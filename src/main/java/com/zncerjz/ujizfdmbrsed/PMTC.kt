/*
 * Web activity: initView sets the title from the intent and initData loads the intent's url, both
 * keyed by URL and TITLE as PMTB fills them.
 */
package com.zncerjz.ujizfdmbrsed

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.exrliratewd.ozoeltbuosfi.PMSM
import com.lxbc.translate.dcfyq.base.R

/**
 * The web screen: a title above a WebView.
 */
class PMTC : PMSM() {

    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.web_tv_title).text = intent.getStringExtra(TITLE)
    }

    override fun initData() {
        // With no url extra nothing loads and the page stays blank.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra(URL) ?: return)
    }

    companion object {
        const val URL = "url"
        const val TITLE = "title"
    }
}
