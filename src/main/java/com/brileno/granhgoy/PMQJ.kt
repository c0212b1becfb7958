/*
 * Hosts a PMWL fragment, which it builds in initFragment for the PMSR base.
 */
package com.brileno.granhgoy

import com.exrliratewd.ozoeltbuosfi.PMSR

class PMQJ : PMSR<PMWL>() {
    override fun initFragment(): PMWL {
        return PMWL()
    }
}
