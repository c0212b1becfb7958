/*
 * Tests two helpers. PMTM.getWeek names the weekday for a year, month and day, including a leap
 * day and two year ends. PMUG.doubleClick drops a second tap that comes too soon after the first.
 */
package com.sgihpoy.nzilxhlo

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun getWeekNamesTheWeekdayOfADate() {
        assertEquals("星期一", PMTM.getWeek(2024, 1, 1))
        assertEquals("星期四", PMTM.getWeek(2024, 2, 29))
        assertEquals("星期日", PMTM.getWeek(2023, 12, 31))
        assertEquals("星期六", PMTM.getWeek(2022, 12, 31))
    }

    @Test
    fun doubleClickIgnoresAQuickSecondTap() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        PMUG.doubleClick(view, object : PMUG.OnEvent {
            override fun onEventClick() {
                clicks++
            }
        })
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // Robolectric's clock stands still between the first two clicks, so the second one falls
        // inside the window. Moving the clock one second forward lets the third click through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        assertEquals(2, clicks)
    }
}
