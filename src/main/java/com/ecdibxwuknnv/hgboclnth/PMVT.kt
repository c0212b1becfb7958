package com.ecdibxwuknnv.hgboclnth

import com.ppppjeevh.bymfpfuez.PMVK
import com.ppppjeevh.bymfpfuez.PMVL
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The pet API: the pets of a type page by page, and one pet's detail by name.
 */
interface PMVT {
    @GET("pet/list")
    suspend fun byclassList(
        @Query("appkey") appkey: String?,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): PMVL

    @GET("pet/detail")
    suspend fun byclassDetail(@Query("appkey") appkey: String?, @Query("name") name: String): PMVK
}
