package com.tornedex.dmwmki

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.PetApiServer

/** The pet API stand-in with key KEY, the app pointed at it; stop() ends both. */
class PetApi {
    private val server = PetApiServer(KEY).start()

    init {
        System.setProperty("jisuapi.url", server.url)
    }

    fun stop() {
        server.stop()
        System.clearProperty("jisuapi.url")
        System.clearProperty("jisuapi.appkey")
    }

    companion object {
        const val KEY = "pet-test-key"
    }
}

/** Runs the main looper until check holds (the pet API answers on OkHttp's threads), 5 s at most. */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(check())
}
