/*
 * Gives the device maker as the system build reports it.
 */
package com.sgihpoy.nzilxhlo

import android.os.Build

object PMTN {
    fun getManufacturer(): String = Build.MANUFACTURER
}
