package com.ppppjeevh.bymfpfuez

/** One pet sound: its name, audio url and picture (null until the pictures arrive). */
data class PMVM(val name: String, val url: String, val pic: String? = null)
