package com.selvetix.ayriuo

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object PMQS {
    /**
     * Keeps the cookies that responses set, per host, and sends them with later requests there.
     */
    val cookieJar: CookieJar = object : CookieJar {
        private val cookies = HashMap<String, MutableList<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val kept = this.cookies.getOrPut(url.host) { mutableListOf() }
            kept.removeAll { old -> cookies.any { it.name == old.name } }
            kept.addAll(cookies)
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            cookies[url.host]?.filter { it.matches(url) } ?: emptyList()
    }
}
