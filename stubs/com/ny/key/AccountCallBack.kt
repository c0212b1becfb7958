// Stand-in for the key service (a sign-in service, not rebuilt here): the keys it hands back.
package com.ny.key

interface AccountCallBack {
    fun jishuInfro(keys: String)

    fun zijieInfro(ak: String, sk: String) {}

    fun callshowInfro(ak: String) {}

    fun baiduInfro(ak: String, sk: String) {}
}
