/*
 * Maps a host type code to a Retrofit base URL: only NEW_URL yields newUrl, and any other code
 * leaves the lateinit host unset, so reading it throws.
 */
package com.selvetix.ayriuo

const val IS_DEBUG = false
const val debugUrl = "https://t-app-api.diaryhost.example/"
const val newUrl = "https://app-api.diaryhost.example/"
const val NEW_URL = 1

/***
 * 获取host
 */
fun getHost(hostType: Int): String {
    lateinit var host: String
    when (hostType) {
        NEW_URL -> host = newUrl
    }
    return host
}
