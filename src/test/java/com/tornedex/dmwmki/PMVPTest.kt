/*
 * Tests the translator page PMVP on tab 1. A pet recording yields one of its catTexts sentences,
 * and a human recording offers a sound that plays and pauses. The cat and dog buttons and the
 * sound page's shortcut set the head picture and the label. The activity is built again for each
 * test, and tap and tab idle the main looper after each click, so reads see the posted work.
 */
package com.tornedex.dmwmki

import android.Manifest
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrolio.taagblbl.APMPP
import com.lxbc.translate.dcfyq.pet.R
import com.selravel.vogrfrizsu.TabBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PMVPTest {

    private val activity: AppCompatActivity = Robolectric.buildActivity(APMPP::class.java).setup().get()

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tab(index: Int) {
        activity.findViewById<TabBarLayout>(com.lxbc.translate.dcfyq.base.R.id.main_tab_bar).getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(id: Int) = activity.findViewById<View>(id).isShown

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's shadow records the resource id a drawable was made from, which is compared to
     * the mipmap ids.
     */
    private fun image(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun recogniseShowsACatSentenceAndHumanVoiceOffersASoundThatPlaysAndPauses() {
        // The grant comes first, so tapping the label icon starts a recording and shows the wave
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        tab(1)
        tap(R.id.pet_iv_pet_type_label)
        assertTrue(shown(R.id.pet_wave_view))
        tap(R.id.pet_tv_stop_recording)
        assertTrue(!shown(R.id.pet_ly_recording))
        // catTexts and mediaPlayer are private, so they are read by reflection.
        @Suppress("UNCHECKED_CAST")
        val catTexts = PMVP::class.java.getDeclaredField("catTexts").apply { isAccessible = true }
            .get(activity.supportFragmentManager.fragments.first { it is PMVP }) as List<String>
        // The sentence is picked from catTexts, so the test checks membership, not one value.
        assertTrue(text(R.id.pet_tv_content) in catTexts)

        tap(R.id.pet_iv_human_record)
        tap(R.id.pet_tv_stop_recording)
        assertTrue(shown(R.id.pet_ly_pet_soud))
        tap(R.id.pet_ly_pet_soud)
        // Playing shows the stop icon and the playing view; the next tap pauses, bringing back the
        // play icon and hiding the view.
        assertEquals(R.mipmap.icon_stop, image(R.id.pet_iv_play_state))
        assertTrue(shown(R.id.pet_iv_playing))
        tap(R.id.pet_ly_pet_soud)
        assertEquals(R.mipmap.icon_pet_play, image(R.id.pet_iv_play_state))
        assertTrue(!shown(R.id.pet_iv_playing))

        // A new recording releases the paused player; the next tap plays the newly chosen sound.
        val translator = activity.supportFragmentManager.fragments.first { it is PMVP }
        val player = PMVP::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        val old = player.get(translator) as MediaPlayer
        tap(R.id.pet_iv_human_record)
        // State END means release() was called on the old player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).state)
        tap(R.id.pet_tv_stop_recording)
        tap(R.id.pet_ly_pet_soud)
        // The field is read again, since the new recording stored a new player there.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.get(translator) as MediaPlayer).state)
    }

    @Test
    fun catAndDogButtonsAndShortcutsSwitchHeadAndLabel() {
        tab(1)
        tap(R.id.pet_btn_dog)
        assertEquals(R.mipmap.icon_dog_head, image(R.id.pet_iv_pet_type_head))
        assertEquals("点击开始识别狗狗声音", text(R.id.pet_tv_pet_type_label))
        // Only the chosen button is selected.
        assertTrue(activity.findViewById<View>(R.id.pet_btn_dog).isSelected && !activity.findViewById<View>(R.id.pet_btn_cat).isSelected)
        tap(R.id.pet_btn_cat)
        assertEquals(R.mipmap.icon_cat_head, image(R.id.pet_iv_pet_type_head))
        assertEquals("点击开始识别猫咪声音", text(R.id.pet_tv_pet_type_label))

        // The pet sounds page's shortcut shows the translator with that pet.
        tab(2)
        tap(R.id.pet_ry_dog)
        assertEquals("点击开始识别狗狗声音", text(R.id.pet_tv_pet_type_label))
    }
}
