package com.ppppjeevh.bymfpfuez

/** The pet list answer; status 0 is success. */
data class PMVL(val status: Int = -1, val result: ResultPetList? = null)

data class ResultPetList(val page: Int = 0, val total: Int = 0, val list: List<PetData> = emptyList())
