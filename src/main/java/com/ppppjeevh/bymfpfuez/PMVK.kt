package com.ppppjeevh.bymfpfuez

/** The pet detail answer; status 0 is success. */
data class PMVK(val status: Int = -1, val result: ResultPet? = null)
