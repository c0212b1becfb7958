package com.ecdibxwuknnv.hgboclnth

import com.selvetix.ayriuo.PMQV
import okhttp3.OkHttpClient

/**
 * The pet API client at url, or at the Java system property jisuapi.url when that is set.
 */
class PMVS(url: String) : PMQV() {

    val service: PMVT by lazy { getService(PMVT::class.java, System.getProperty("jisuapi.url") ?: url) }

    @JvmName("petService")
    fun getService(): PMVT = service

    override fun handleBuilder(builder: OkHttpClient.Builder) {
    }
}
