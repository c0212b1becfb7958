package com.jtcqqpbcoekg.rscpussx

/** The feedback body. */
data class PMRC(val content: String, val contact: String)
