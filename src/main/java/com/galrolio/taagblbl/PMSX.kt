/*
 * Main activity: initView looks up the tab bar, then initData gives it four tab entries, the
 * fragment manager and main_container to fill. tabBar is lateinit, so switchTab and
 * onActivityResult must not run before onCreate.
 */
package com.galrolio.taagblbl

import android.content.Intent
import android.os.Bundle
import com.exrliratewd.ozoeltbuosfi.PMSM
import com.lxbc.translate.dcfyq.base.R
import com.selravel.vogrfrizsu.TabBarLayout
import com.xifdfr.vgnjbi.PMUZ

/**
 * The main screen: a page container above the bottom tab bar of four tabs.
 */
open class PMSX : PMSM() {

    private lateinit var tabBar: TabBarLayout

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        tabBar = findViewById(R.id.main_tab_bar)
    }

    override fun initData() {
        val select = getColor(R.color.tab_select)
        val normal = getColor(R.color.tab_normal)
        // Pages are named by class string, so renaming those classes is not caught at compile
        // time; all four tabs share one pair of label colours.
        val tabs = listOf(
            PMUZ("com.tornedex.dmwmki.PMVN", "pet", "宠物", R.mipmap.icon_tab_pet_s, R.mipmap.icon_tab_pet_n, select, normal),
            PMUZ("com.tornedex.dmwmki.PMVP", "translate", "翻译", R.mipmap.icon_tab_trans_s, R.mipmap.icon_tab_trans_n, select, normal),
            PMUZ("com.tornedex.dmwmki.PMVO", "sound", "声音", R.mipmap.icon_tab_sound_s, R.mipmap.icon_tab_sound_n, select, normal),
            PMUZ("com.brileno.granhgoy.PMWL", "diary", "日记", R.mipmap.icon_tab_diary_s, R.mipmap.icon_tab_diary_n, select, normal)
        )
        tabBar.init(tabs, supportFragmentManager, R.id.main_container)
    }

    /** Puts value into the intent under key, then selects tab index as a tap would. */
    fun switchTab(index: Int, key: String, value: String) {
        // Written before the click, so anything that reads the intent during the tab change
        // already sees the value.
        intent.putExtra(key, value)
        tabBar.getChildAt(index).callOnClick()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results also go to the tab bar, after the activity's default handling.
        tabBar.onActivityResult(requestCode, resultCode, data)
    }
}
