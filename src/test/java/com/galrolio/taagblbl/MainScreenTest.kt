/*
 * Launches APMPP through a launcher intent and checks the tab bar. At start, the only fragment is
 * a visible PMVN, and tab 0's label has the selected color. A click on tab 3 adds a visible PMWL
 * page. PMVN stays attached but hidden, and the two labels swap colors.
 */
package com.galrolio.taagblbl

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.brileno.granhgoy.PMWL
import com.lxbc.translate.dcfyq.base.R
import com.selravel.vogrfrizsu.TabBarLayout
import com.tornedex.dmwmki.PMVN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun launcherShowsThePetListThenTheDiaryTab() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(APMPP::class.java, launch).setup().get()
        // Idling commits the fragment transactions posted during setup before the fragment list
        // and label colors are read.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<TabBarLayout>(R.id.main_tab_bar)
        val label = { index: Int -> bar.getChildAt(index).findViewById<TextView>(R.id.tab_msg) }
        val pets = activity.supportFragmentManager.fragments.single()
        assertTrue(pets is PMVN && pets.isVisible)
        assertEquals(activity.getColor(R.color.tab_select), label(0).currentTextColor)

        bar.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val diary = activity.supportFragmentManager.fragments.single { it is PMWL }
        assertTrue(diary.isVisible)
        // Hidden but not removing: a tab switch hides the earlier page instead of replacing it.
        assertTrue(pets.isHidden)
        assertFalse(pets.isRemoving)
        assertEquals("日记", label(3).text.toString())
        assertEquals(activity.getColor(R.color.tab_select), label(3).currentTextColor)
        assertEquals(activity.getColor(R.color.tab_normal), label(0).currentTextColor)
    }
}
