package com.galrolio.taagblbl

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.PetApiServer

/**
 * The app's start (not part of the test run: `mvn -B test -Dtest=AppStart`): the stand-in servers
 * on 127.0.0.1, the settings pointing at them, then the launcher as a launcher runs it; prints
 * the texts the screen shows, in order.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val key = System.getProperty("jisuapi.appkey") ?: "local-key"
        val pets = PetApiServer(key).also { it.start() }
        val backend = BackendServer().also { it.start() }
        System.setProperty("jisuapi.url", pets.url)
        System.setProperty("jisuapi.appkey", key)
        println("pet API stand-in at ${pets.url}, backend stand-in at ${backend.url}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(APMPP::class.java, launch).setup().get()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        println("---- screen ----")
        printTexts(activity.window.decorView)
        pets.stop()
        backend.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
