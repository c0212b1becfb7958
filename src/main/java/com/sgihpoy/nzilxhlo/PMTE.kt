/*
 * Reads the running app's versionName, or empty when the manifest gives none.
 */
package com.sgihpoy.nzilxhlo

object PMTE {
    /** The manifest's versionName. */
    fun getAppVersionName(): String =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName ?: ""
}
