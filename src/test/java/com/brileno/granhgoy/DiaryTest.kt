/*
 * Robolectric tests that drive the diary screens as a user would: they start the home screen, tap
 * views, follow each started activity with next, and check texts, visibility, toasts and what PMWS
 * saved. Setup often writes diaries or the diary_id counter through PMWS and PMTV first, so each
 * screen loads that state when it is created.
 */
package com.brileno.granhgoy

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxbc.translate.dcfyq.diary.R
import com.quarorel.sswuow.PMVX
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTK
import com.sgihpoy.nzilxhlo.PMTM
import com.sgihpoy.nzilxhlo.PMTV
import com.zpzoegowutc.bqzilkehdwy.PMWR
import com.zpzoegowutc.bqzilkehdwy.PMWS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiaryTest {
    private val today = PMWR.getCurrentDate()

    private fun tap(v: View) {
        // Moving the clock a second ahead keeps each tap beyond PMUG.doubleClick's 500 ms window,
        // so guarded views never drop it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        v.performClick()
        // Runs what the click posted to the main thread, such as started activities and dialogs,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.tap(id: Int) = tap(findViewById<View>(id))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)

    @Suppress("UNCHECKED_CAST")
    private fun next(a: Activity): Activity {
        // Each call removes the oldest intent that a started, so calls walk its launches in order;
        // with none left the next line throws.
        val intent = shadowOf(a).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun home() = Robolectric.buildActivity(PMQJ::class.java).setup().get()
    private fun write() = home().run { tap(R.id.diary_tv_write_rj); next(this) }
    private fun calendar() = home().run { tap(R.id.diary_iv_cal); next(this) }
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.diary_rcv_diary)
    private fun titles() = PMWS.getDiaryList().map { it.title }

    /** Taps the item at [index] of the open picker dialog. */
    private fun pick(index: Int) = tap(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.diary_rcv_pick).getChildAt(index))

    private fun save(a: Activity, title: String, content: String) {
        a.type(R.id.diary_et_title, title)
        a.type(R.id.diary_et_content, content)
        a.tap(R.id.diary_iv_save)
    }

    @Test
    fun homeShowsTodayAndOpensWriteAndCalendar() {
        val a = home()
        assertEquals("${today[0]}年${today[1]}月${today[2]}日", a.text(R.id.diary_tv_nyr))
        assertEquals(PMTM.getWeek(today[0], today[1], today[2]), a.text(R.id.diary_tv_week))
        a.tap(R.id.diary_iv_cal)
        // This removes the calendar intent, so next(a) below opens the write screen rather than
        // the calendar.
        assertEquals(PMQK::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.tap(R.id.diary_tv_write_rj)
        val w = next(a)
        assertTrue(w is PMQL && w.shown(R.id.diary_iv_save) && !w.shown(R.id.diary_iv_delete))
        assertEquals(today[2].toString(), w.text(R.id.diary_tv_date1))
    }

    @Test
    fun calendarPagesPicksAddsOpensAndTintsTitle() {
        // Keeping the diary off today means the test must tap its day's cell; on the 15th the
        // diary moves to the 16th.
        val day = if (today[2] == 15) 16 else 15
        PMWS.insertDiary(PMWE(1, intArrayOf(today[0], today[1], day), "On 15", "c"))
        // With the counter at 1 the next new diary gets id 2, so saving Second adds a row instead
        // of replacing id 1.
        PMTV.set("diary_id", 1)
        val k = calendar()
        assertEquals("${today[0]}年${today[1]}月", k.text(R.id.diary_tv_solar))
        k.tap(R.id.diary_iv_right)
        val n = if (today[1] == 12) "${today[0] + 1}年1月" else "${today[0]}年${today[1] + 1}月"
        assertEquals(n, k.text(R.id.diary_tv_solar))
        k.tap(R.id.diary_iv_left)
        assertEquals("${today[0]}年${today[1]}月", k.text(R.id.diary_tv_solar))
        val cal = k.findViewById<ViewGroup>(R.id.diary_calendarView)
        // Child 0 of the calendar is skipped; the cells are TextViews inside each later row,
        // matched by day number.
        val cell = (1 until cal.childCount).map { cal.getChildAt(it) as ViewGroup }
            .flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } }.first { it.text == day.toString() }
        tap(cell)
        tap(rows(k).getChildAt(0))
        assertEquals("On 15", next(k).text(R.id.diary_et_title))
        k.tap(R.id.diary_iv_add)
        save(next(k), "Second", "c")
        assertEquals(2, rows(k).adapter!!.itemCount)
        val main = k.findViewById<ViewGroup>(R.id.diary_v_main)
        // Tall content plus an explicit 480×800 measure and layout let the view scroll; scrollTo
        // clamps to the child's height minus the view's, which is 0 while nothing is laid out.
        main.getChildAt(0).minimumHeight = 5000
        main.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        main.layout(0, 0, 480, 800)
        val bar = k.findViewById<View>(R.id.diary_title_root)
        main.scrollTo(0, 128)
        // At 128 px the bar has the part-transparent colour, and by 300 px it is fully
        // colorAccent.
        assertEquals(PMTK.getColor("#801656FF"), (bar.background as ColorDrawable).color)
        main.scrollTo(0, 300)
        assertEquals(k.getColor(R.color.colorAccent), (bar.background as ColorDrawable).color)
    }

    @Test
    fun writeCountsPicksAndSavesAcrossReload() {
        val w = write()
        w.type(R.id.diary_et_title, "Walk")
        w.type(R.id.diary_et_content, "In the park")
        // The counters show length over limit: Walk is 4 of 20, and In the park is 11 of 800.
        assertEquals("4/20", w.text(R.id.diary_tv_title_number))
        assertEquals("11/800", w.text(R.id.diary_tv_content_number))
        w.tap(R.id.diary_ll_select_weather)
        // Weather index 1 is 多云, feeling index 0 is 开心, and background index 2 is icon_bg_3; these
        // short lists fit one grid row, so the child index equals the list position.
        pick(1)
        w.tap(R.id.diary_ll_select_feel)
        pick(0)
        w.tap(R.id.diary_ll_img)
        pick(2)
        assertEquals("多云", w.text(R.id.diary_tv_add_weather))
        assertEquals("开心", w.text(R.id.diary_tv_add_feel))
        assertTrue(w.shown(R.id.diary_iv_select) && !w.shown(R.id.diary_ll_default))
        w.tap(R.id.diary_iv_save)
        assertTrue(w.isFinishing)
        // The cached list is cleared, so the values below can come only from the JSON in settings.
        PMWS.diaryList = mutableListOf()
        val saved = PMWS.getDiaryList().single()
        assertEquals(listOf("Walk", "In the park", "多云", "开心"), listOf(saved.title, saved.content, saved.weatherBean!!.name, saved.feelBean!!.name))
        assertEquals(R.mipmap.icon_bg_3, saved.imageBean!!.iconId)
        assertTrue(saved.time!!.contentEquals(today))
    }

    @Test
    fun openedDiaryIsLockedThenEditedThenDeleted() {
        PMWS.insertDiary(PMWE(1, today, "Old", "text"))
        PMTV.set("diary_id", 4)
        val k = calendar()
        tap(rows(k).getChildAt(0))
        val r = next(k)
        // An opened diary starts read-only, with the title disabled and save hidden.
        assertFalse(r.findViewById<View>(R.id.diary_et_title).isEnabled || r.shown(R.id.diary_iv_save))
        // The stored diary has no weather, yet 晴天, the first weather choice, is shown.
        assertEquals("晴天", r.text(R.id.diary_tv_add_weather))
        r.tap(R.id.diary_tv_edit)
        assertTrue(r.findViewById<View>(R.id.diary_et_title).isEnabled && r.shown(R.id.diary_iv_save))
        save(r, "New", "text")
        // Saving an edit keeps id 1, so the entry is replaced rather than added, and the counter
        // stays at 4.
        assertEquals(listOf("New"), titles())
        assertEquals(4, PMTV.getInt("diary_id"))
        tap(rows(k).getChildAt(0))
        val d = next(k)
        d.tap(R.id.diary_iv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.diary_tv_right).performClick()
        assertTrue(d.isFinishing && titles().isEmpty())
        assertTrue((rows(k).adapter as PMVX).data.isEmpty())
    }

    @Test
    fun sixthDiaryOfADayIsRefused() {
        for (id in 1..5) PMWS.insertDiary(PMWE(id, today, "t", "c"))
        val a = home()
        a.tap(R.id.diary_tv_write_rj)
        val k = calendar()
        k.tap(R.id.diary_iv_add)
        // Neither the home write link nor the calendar add button starts a screen; each shows a
        // toast, hence two, the latest being the five-a-day limit.
        assertNull(shadowOf(a).nextStartedActivity ?: shadowOf(k).nextStartedActivity)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newIdsFollowSavedCounterAndRestartAtOneWhenEmpty() {
        PMTV.set("diary_id", 7)
        // Existing id 3 is below the counter, so the new id 8 shows that ids come from the counter
        // (7 + 1), not from the largest id.
        PMWS.insertDiary(PMWE(3, intArrayOf(2020, 1, 1), "old", "c"))
        save(write(), "a", "b")
        assertEquals(listOf(3, 8), PMWS.getDiaryList().map { it.id })
        assertEquals(8, PMTV.getInt("diary_id"))
        // Once the store is empty the next id is 1 again, though the counter reads 8.
        PMWS.getDiaryList().forEach { PMWS.deleteDiaryList(it) }
        save(write(), "c", "d")
        assertEquals(listOf(1), PMWS.getDiaryList().map { it.id })
    }

    @Test
    fun storeReplacesDiaryWithSameId() {
        PMWS.insertDiary(PMWE(1, today, "a", "c"))
        PMWS.insertDiary(PMWE(2, today, "b", "c"))
        // The same id 1 means a2 takes a's place, keeping the order a2, b.
        PMWS.insertDiary(PMWE(1, today, "a2", "c"))
        assertEquals(listOf("a2", "b"), titles())
    }

    @Test
    fun saveIsOffWhileAFieldIsEmpty() {
        val w = write()
        val save = w.findViewById<View>(R.id.diary_iv_save)
        w.type(R.id.diary_et_title, "t")
        // Save stays disabled until both title and content are non-empty, and turns off again when
        // one is cleared.
        assertFalse(save.isEnabled)
        w.type(R.id.diary_et_content, "c")
        assertTrue(save.isEnabled)
        w.type(R.id.diary_et_title, "")
        assertFalse(save.isEnabled)
        // performClick runs the listener even on a disabled view, so this checks that the handler
        // itself refuses an empty title with a toast.
        tap(save)
        assertEquals("请编辑日记标题", ShadowToast.getTextOfLatestToast())
        assertTrue(titles().isEmpty())
    }

    @Test
    fun backAsksOnlyWhenThereIsText() {
        val empty = write()
        empty.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(empty.isFinishing)
        val w = write()
        w.type(R.id.diary_et_title, "t")
        w.type(R.id.diary_et_content, "c")
        w.tap(R.id.diary_iv_back)
        assertFalse(w.isFinishing)
        // Confirming leave with the right button finishes the screen and saves nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.diary_tv_right).performClick()
        assertTrue(w.isFinishing && titles().isEmpty())
    }
}
