// Stand-in for the key service (a sign-in service, not rebuilt here): it hands back the key in the
// Java system property jisuapi.appkey, and calls nothing when that is unset.
package com.ny.key

object KeyInfro {
    fun getAcccount(appId: String, flag: Boolean, account: String, callBack: AccountCallBack) {
        System.getProperty("jisuapi.appkey")?.let { callBack.jishuInfro(it) }
    }
}
