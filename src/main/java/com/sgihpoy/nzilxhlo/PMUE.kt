package com.sgihpoy.nzilxhlo

import android.content.Context

object PMUE {
    /** The id of the mipmap called name, 0 when there is none. */
    @JvmStatic
    fun getImgResId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "mipmap", context.packageName)
}
