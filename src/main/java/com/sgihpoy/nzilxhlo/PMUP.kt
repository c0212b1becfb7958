/*
 * Short toasts and a network check, both using the application context.
 */
package com.sgihpoy.nzilxhlo

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast

object PMUP {
    fun showShort(text: String) {
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()
    }
}

/** Whether a network is connected. */
@Suppress("DEPRECATION")
fun isInternetAvailable(): Boolean {
    val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // False both when no network is active and when the active one is not connected.
    return manager.activeNetworkInfo?.isConnected == true
}
