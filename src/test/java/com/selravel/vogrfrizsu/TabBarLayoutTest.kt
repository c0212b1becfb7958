/*
 * Checks that TabBarLayout falls back when a tab names a class that cannot be made: the container
 * still gets a PMVA fragment.
 */
package com.selravel.vogrfrizsu

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dnqdgizixk.dktghsqdri.PMVA
import com.xifdfr.vgnjbi.PMUZ
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabBarLayoutTest {
    @Test
    fun aPageThatCantBeMadeShowsTheEmptyPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container needs an explicit id, because init takes a container id and the fragment
        // is then looked up by that id.
        val container = FrameLayout(activity).apply { id = 0x7f0f0001 }
        activity.setContentView(container)
        val tab = PMUZ("com.example.NoSuchPage", "none", "无", 0, 0, 0, 0)
        TabBarLayout(activity).init(listOf(tab), activity.supportFragmentManager, container.id)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(container.id) is PMVA)
    }
}
