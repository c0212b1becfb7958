/*
 * Drives the pet list page PMVN on tab 0 against the local pet API. It covers dogs then cats,
 * paging, refresh by simulated drags, dropping a request when the type changes, where the key
 * comes from, the offline toast, and the links to the web and translator screens. setUp starts a
 * PetApi for every test, and tearDown clears the URL and key properties.
 */
package com.tornedex.dmwmki

import android.content.Context
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrolio.taagblbl.APMPP
import com.lxbc.translate.dcfyq.pet.R
import com.sgihpoy.nzilxhlo.PMTV
import com.zncerjz.ujizfdmbrsed.PMTC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.lxbc.translate.dcfyq.base.R as BaseR

@RunWith(RobolectricTestRunner::class)
class PMVNTest {
    private lateinit var api: PetApi

    @Before
    fun setUp() {
        api = PetApi()
    }

    @After
    fun tearDown() = api.stop()

    /**
     * single() fails the test unless the activity holds exactly one PMVN.
     */
    private fun mainTab0(): Pair<APMPP, PMVN> {
        val activity = Robolectric.buildActivity(APMPP::class.java).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PMVN>().single()
    }

    private fun names(page: PMVN) = page.petListAdapter!!.data.map { it.name }

    @Test
    fun tab0ShowsDogsThenCatsAndOpensTappedPet() {
        PMTV.set("appkey", PetApi.KEY)
        val (activity, page) = mainTab0()
        waitUntil { names(page).size == 20 }
        assertEquals("金毛寻回犬", names(page)[0])

        activity.findViewById<View>(R.id.pet_rb_mm).performClick()
        // The cat button reloads the list, so the wait is for it to shrink to the four cats.
        waitUntil { names(page).size == 4 }
        assertEquals("布偶猫", names(page)[0])

        val list = activity.findViewById<RecyclerView>(R.id.pet_rv_pet_list)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(names(page)[1], row.findViewById<TextView>(R.id.pet_item_tv_name).text)
        row.performClick()
        // Robolectric records the started intent instead of launching it, so the target class and
        // the tapped row's name can be read from it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PMQG::class.java.name, next.component!!.className)
        assertEquals(names(page)[1], next.getStringExtra("petName"))
    }

    /** A drag from y [from] to y [to] over the list, after it is scrolled to row [row]. */
    private fun drag(activity: APMPP, row: Int, from: Float, to: Float) {
        // The row scrolled to sets where the drag begins: the last row for a pull-up, row 0 for a
        // pull-down.
        activity.findViewById<RecyclerView>(R.id.pet_rv_pet_list).scrollToPosition(row)
        shadowOf(activity.mainLooper).idle()
        val layout = activity.findViewById<View>(R.id.pet_refreshLayout)
        // Down, move and up go to the refresh layout at x 50, with event time and meta state 0.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0))
        }
    }

    @Test
    fun pagesAppendOnceLoadMoreEndsAtLastPageAndRefreshReloads() {
        PMTV.set("appkey", PetApi.KEY)
        val (activity, page) = mainTab0()
        waitUntil { names(page).size == 20 }
        val (list, before) = page.petListAdapter!!.data to names(page)
        page.queryPetList(false) // page 2 once more
        // The names alone would not change, so the wait is for a new list object.
        waitUntil { page.petListAdapter!!.data !== list }
        // Equal names show that the repeated page replaced the data rather than adding to it.
        assertEquals(before, names(page))

        drag(activity, 19, 300f, 50f)
        // The pull-up brings in one more dog, for 21, and page reads 4 afterwards.
        waitUntil { names(page).size == 21 && page.page == 4 }
        drag(activity, 20, 300f, 50f)
        assertEquals(4, page.page) // load-more is off: 21 dogs are all shown

        // A pull-down from row 0 reloads from the start, so the 21 rows fall back to 20.
        drag(activity, 0, 50f, 300f)
        waitUntil { names(page).size == 20 }
    }

    @Test
    fun switchingTypeCancelsTheRequestInFlight() {
        PMTV.set("appkey", PetApi.KEY)
        val (activity, page) = mainTab0() // the first dog page is still on its way
        // The cat tap lands before the dog answer. The check below shows that the late dog result
        // neither replaces nor extends the cats.
        activity.findViewById<View>(R.id.pet_rb_mm).performClick()
        waitUntil { names(page).size == 4 }
        // About half a second of extra idling gives a late dog response time to land.
        repeat(25) { shadowOf(activity.mainLooper).idle(); Thread.sleep(20) }
        assertEquals(listOf("布偶猫", "英国短毛猫", "暹罗猫", "波斯猫"), names(page))
        assertEquals(2, page.page)
    }

    @Test
    fun keyFromKeyServiceIsKeptAndLoadsList() {
        // Only the system property holds the key here, and the assertion shows it ends up in PMTV
        // under appkey.
        System.setProperty("jisuapi.appkey", PetApi.KEY)
        val (_, page) = mainTab0()
        waitUntil { names(page).size == 20 }
        assertEquals(PetApi.KEY, PMTV.getString("appkey"))
    }

    @Test
    fun refusedKeyLeavesListEmpty() {
        PMTV.set("appkey", "wrong")
        val (_, page) = mainTab0()
        repeat(50) { shadowOf(page.requireActivity().mainLooper).idle(); Thread.sleep(20) }
        assertTrue(names(page).isEmpty())
    }

    @Test
    fun offlineShowsToast() {
        val app = RuntimeEnvironment.getApplication()
        // With no active network, creating PMQF raises the toast without any request.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        Robolectric.buildActivity(PMQF::class.java).setup()
        assertEquals("当前网络错误，请检查网络", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun icpLineOpensWebScreen() {
        val (activity, _) = mainTab0()
        activity.findViewById<View>(R.id.tv_bah).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PMTC::class.java.name, next.component!!.className)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", next.getStringExtra(PMTC.URL))
        assertEquals("ICP/IP地址/域名信息备案管理系统", next.getStringExtra(PMTC.TITLE))
    }

    @Test
    fun catAndDogShortcutsOpenTranslatorTab() {
        val (activity, page) = mainTab0()
        val tabs = activity.findViewById<ViewGroup>(BaseR.id.main_tab_bar)
        // Each shortcut is tried after going back to tab 0, because the one before it leaves the
        // translator tab shown.
        for ((shortcut, pet) in listOf(R.id.v_dog to "狗狗", R.id.v_cat to "猫咪")) {
            tabs.getChildAt(0).performClick()
            activity.findViewById<View>(shortcut).performClick()
            shadowOf(activity.mainLooper).idle()
            assertEquals("点击开始识别${pet}声音", activity.findViewById<TextView>(R.id.pet_tv_pet_type_label).text)
            assertTrue(page.isHidden)
            val label = tabs.getChildAt(1).findViewById<TextView>(BaseR.id.tab_msg)
            assertEquals(activity.getColor(BaseR.color.tab_select), label.currentTextColor)
            // Exactly one fragment may be unhidden, and it must be PMVP.
            val shown = activity.supportFragmentManager.fragments.single { !it.isHidden }
            assertEquals("com.tornedex.dmwmki.PMVP", shown.javaClass.name)
        }
    }
}
