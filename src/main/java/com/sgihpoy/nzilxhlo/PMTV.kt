/*
 * Stores and reads app settings in the private app_settings file; any value that is not an Int,
 * Long, Float or Boolean is kept as its string form.
 */
package com.sgihpoy.nzilxhlo

import android.content.Context

/**
 * The app's saved key-value settings.
 */
object PMTV {
    private val prefs get() = App.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun set(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes in the background, yet reads made right after it already see the new value.
        editor.apply()
    }

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getInt(key: String): Int = prefs.getInt(key, 0)
}
