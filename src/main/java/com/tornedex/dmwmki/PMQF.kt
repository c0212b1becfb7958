/*
 * Hands the PMSR base a new PMVN each time initFragment is called.
 */
package com.tornedex.dmwmki

import com.exrliratewd.ozoeltbuosfi.PMSR

class PMQF: PMSR<PMVN>() {
    override fun initFragment(): PMVN {
        return PMVN()
    }
}
