/*
 * Activity that hosts one page in the fragment_container of a shared layout.
 */
package com.exrliratewd.ozoeltbuosfi

import android.os.Bundle
import com.lxbc.translate.dcfyq.base.R

/**
 * A screen that shows the page initFragment() makes.
 */
abstract class PMSR<T : PMSQ> : PMSM() {

    abstract fun initFragment(): T

    override fun setLayoutId(): Int = R.layout.activity_fragment

    override fun initView(savedInstanceState: Bundle?) {
        // Restored state already brings back the page, and adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, initFragment()).commit()
        }
    }

    override fun initData() {
    }
}
