/*
 * Opens the pet detail activity PMQG with a petName extra against the local pet API, after storing
 * the server's key in PMTV. It then checks the texts, ratings and relative row that the answer
 * fills. detail returns once the price text is no longer empty, which marks the response as bound.
 */
package com.tornedex.dmwmki

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.lxbc.translate.dcfyq.pet.R
import com.sgihpoy.nzilxhlo.PMTV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PMQGTest {
    private lateinit var api: PetApi

    @Before
    fun setUp() {
        api = PetApi()
        // The key is stored before any activity starts, so the detail request carries the key this
        // server accepts.
        PMTV.set("appkey", PetApi.KEY)
    }

    @After
    fun tearDown() = api.stop()

    private fun detail(name: String): PMQG {
        val intent = Intent(RuntimeEnvironment.getApplication(), PMQG::class.java).putExtra("petName", name)
        val activity = Robolectric.buildActivity(PMQG::class.java, intent).setup().get()
        // The answer arrives on another thread, so the test polls the looper instead of reading
        // the views right after setup.
        waitUntil { activity.findViewById<TextView>(R.id.pet_tv_price).text.isNotEmpty() }
        return activity
    }

    private fun PMQG.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsNamedPetAndHidesEmptyRelative() {
        val labrador = detail("拉布拉多犬")
        assertEquals("宠物名称：拉布拉多犬", labrador.text(R.id.pet_tv_pet_name))
        assertEquals("原产地：英国    寿命：8-16年", labrador.text(R.id.pet_tv_nation_life))
        assertEquals("价格：1800-3500元", labrador.text(R.id.pet_tv_price))
        assertEquals(2f, labrador.findViewById<RatingBar>(R.id.pet_rating_sticky).rating)
        assertEquals(5f, labrador.findViewById<RatingBar>(R.id.pet_rating_saliva).rating)
        assertEquals("性格温顺。", labrador.text(R.id.pet_tv_message))
        assertEquals("定量喂食。", labrador.text(R.id.pet_tv_feed))
        assertEquals("选精神好的。", labrador.text(R.id.pet_tv_pick))
        // This pet has a relative in its answer, so the relative row shows. The second pet below
        // has none, so its row is GONE.
        assertEquals("杜宾犬", labrador.text(R.id.pet_tv_relative))
        assertEquals(View.VISIBLE, labrador.findViewById<View>(R.id.pet_ly_relative).visibility)

        val golden = detail("金毛寻回犬")
        assertEquals("价格：2500-3400元", golden.text(R.id.pet_tv_price))
        assertEquals(View.GONE, golden.findViewById<View>(R.id.pet_ly_relative).visibility)
    }
}
