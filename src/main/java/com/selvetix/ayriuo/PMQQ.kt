/*
 * Retrofit service with three suspend POST calls whose paths resolve against the base URL chosen
 * in PMQV.getService; bodies and replies go through the Gson converter, and each reply is wrapped
 * in PMQP, to be unwrapped by apiData.
 */
package com.selvetix.ayriuo

import com.jtcqqpbcoekg.rscpussx.PMQX
import com.jtcqqpbcoekg.rscpussx.PMRC
import com.jtcqqpbcoekg.rscpussx.PMRH
import com.jtcqqpbcoekg.rscpussx.PMRJ

import retrofit2.http.Body
import retrofit2.http.POST

interface PMQQ {
    //获取协议配置
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): PMQP<MutableList<PMQX>>

    //获取版本更新
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body body: PMRJ): PMQP<PMRH?>


    //意见反馈
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body map: PMRC): PMQP<String?>

}
