/*
 * PMQV subclass that builds its PMQQ service for the given host type on first access and adds
 * PMQS.cookieJar to every client it builds.
 */
package com.selvetix.ayriuo

import okhttp3.OkHttpClient

class PMQR(hostType: Int) : PMQV() {
    val service: PMQQ by lazy { getService(PMQQ::class.java, hostType) }
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(PMQS.cookieJar)
    }
}
