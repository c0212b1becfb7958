package com.jtcqqpbcoekg.rscpussx

/** The update info. */
data class PMRH(val version: Int, val versionName: String, val downloadUrl: String, val notes: String)
