package com.ppppjeevh.bymfpfuez

/** One pet's detail; the ratings run from 0 to 5. */
data class ResultPet(
    val nation: String = "",
    val life: String = "",
    val price: String = "",
    val pic: String = "",
    val sticky: Float = 0f,
    val beauty: Float = 0f,
    val shout: Float = 0f,
    val odour: Float = 0f,
    val friendly: Float = 0f,
    val saliva: Float = 0f,
    val lint: Float = 0f,
    val active: Float = 0f,
    val message: String = "",
    val feed: String = "",
    val relative: String? = null,
    val pick: String = ""
)
