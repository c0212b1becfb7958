package com.jtcqqpbcoekg.rscpussx

/** One agreement config entry. */
data class PMQX(val type: String, val title: String, val url: String)
