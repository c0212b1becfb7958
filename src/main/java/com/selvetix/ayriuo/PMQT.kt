package com.selvetix.ayriuo

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each common head param as a request header.
 */
class PMQT(private val params: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        params.forEach { (key, value) -> builder.header(key, value.toString()) }
        return chain.proceed(builder.build())
    }
}
