package com.ppppjeevh.bymfpfuez

/** One pet of a list page. */
data class PetData(val name: String = "", val pic: String = "")
