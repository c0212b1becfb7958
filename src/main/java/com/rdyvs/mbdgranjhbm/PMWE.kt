package com.rdyvs.mbdgranjhbm

/** A diary; id 0 marks one not saved yet, time is [year, month 1-12, day]. */
class PMWE(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = null,
    var content: String? = null,
    var weatherBean: PMWD? = null,
    var feelBean: PMWB? = null,
    var imageBean: PMWC? = null
)
