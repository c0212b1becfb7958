package com.ilyamloy.viomnrf

/** Told by the write screen that a diary was saved ("add") or removed ("delete"). */
interface PMWN {
    fun edit(status: String)
}
