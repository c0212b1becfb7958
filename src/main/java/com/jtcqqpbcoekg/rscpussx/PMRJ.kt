package com.jtcqqpbcoekg.rscpussx

/** The update request body; version is the app version as a number (1.0.0 -> 100). */
data class PMRJ(val appSource: String, val channel: String, val version: Int)
