/*
 * Tests the pet sounds page PMVO on tab 2: its cat and dog rows, the picture each row takes from
 * the pet API or from PMTV's cache, and playback when a row is tapped. The page, list and row
 * helpers look the views up again on every call, so they always read the current rows.
 */
package com.tornedex.dmwmki

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrolio.taagblbl.APMPP
import com.lxbc.translate.dcfyq.pet.R
import com.pusimiipm.adbohorkkx.PMVJ
import com.sgihpoy.nzilxhlo.PMTV
import com.selravel.vogrfrizsu.TabBarLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PMVOTest {

    /**
     * Nullable because only the first test starts a server, and tearDown stops one only if it
     * exists.
     */
    private var api: PetApi? = null

    @After
    fun tearDown() {
        api?.stop()
    }

    private fun openTab(index: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(APMPP::class.java).setup().get()
        activity.findViewById<TabBarLayout>(com.lxbc.translate.dcfyq.base.R.id.main_tab_bar).getChildAt(index).performClick()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun AppCompatActivity.page() = supportFragmentManager.fragments.single { it is PMVO }.requireView()

    private fun AppCompatActivity.list() = page().findViewById<RecyclerView>(R.id.pet_rv_pet_list)

    private fun AppCompatActivity.row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun catSoundsThenDogSoundsWithPicturesAndTapPlaysThenStops() {
        api = PetApi()
        System.setProperty("jisuapi.appkey", PetApi.KEY)
        // Every media source reports a length of 5000 ms with no delay, so Robolectric's player
        // can prepare and start the sounds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val activity = openTab(2)
        val adapter = activity.list().adapter as PMVJ
        waitUntil { adapter.data.isNotEmpty() }
        assertEquals("爱睡觉", activity.row(0).findViewById<TextView>(R.id.item_sound_name).text)
        assertEquals("https://pet-img.example/cat/1.jpg", adapter.data[0].pic)
        // Rows 0 and 4 carry the same first cat picture, so one picture serves several rows.
        assertEquals("https://pet-img.example/cat/1.jpg", adapter.data[4].pic)

        // The first tap shows row 1's playing marker, and a second tap on the same row stops
        // playback and hides it.
        activity.row(1).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.row(1).findViewById<View>(R.id.item_sound_playing).visibility)
        activity.row(1).performClick()
        idle()
        assertEquals(View.GONE, activity.row(1).findViewById<View>(R.id.item_sound_playing).visibility)

        activity.page().findViewById<View>(R.id.pet_rb_gg).performClick()
        // Switching to dogs reloads the rows, and rows 0 and 10 again share the first dog picture.
        waitUntil { adapter.data[0].name == "狗吠" }
        assertEquals("https://pet-img.example/dog/1.jpg", adapter.data[0].pic)
        assertEquals("https://pet-img.example/dog/1.jpg", adapter.data[10].pic)
    }

    @Test
    fun cachedPicturesNeedNoRequestAndARowWithoutSoundToasts() {
        // With cat pictures cached under cw_cat_list_pic, no server or key is set up. All 20 cat
        // rows show the cached picture as soon as the tab opens, with no waiting.
        PMTV.set("cw_cat_list_pic", "[\"https://pet-img.example/cached.jpg\"]")
        val activity = openTab(2)
        val adapter = activity.list().adapter as PMVJ
        assertTrue(adapter.data.size == 20 && adapter.data.all { it.pic == "https://pet-img.example/cached.jpg" })

        // No dog pictures and no key: the cat rows stay, but there is no dog sound behind them.
        activity.page().findViewById<View>(R.id.pet_rb_gg).performClick()
        idle()
        activity.row(0).performClick()
        assertEquals("无效音频，无法播放", ShadowToast.getTextOfLatestToast())
    }
}
