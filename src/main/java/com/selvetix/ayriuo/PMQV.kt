/*
 * Builds Retrofit services on an OkHttpClient that adds common parameters through PMQT, logs at
 * BASIC level, and rewraps each response body; subclasses finish the client in handleBuilder. Each
 * getService call builds a new client and Retrofit instance.
 */
package com.selvetix.ayriuo

import com.sgihpoy.nzilxhlo.PMTE
import com.sgihpoy.nzilxhlo.PMTN
import com.sgihpoy.nzilxhlo.PMTV

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class PMQV {

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order added: PMQT first, then the BASIC logger, then the
        // body-rewrapping interceptor.
        builder
            .addInterceptor(PMQT(getCommonHeadParams()))
            .addInterceptor(loggingInterceptor)//第一个日志拦截器
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // This runs after the shared settings, so a subclass can add to them or replace them.
        handleBuilder(builder)
        return builder.build()
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 获取service, 根据hostType
     */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
            .create(serviceClass)
    }

    /**
     * 获取service, 根据动态url
     */
    fun <S> getService(serviceClass: Class<S>, url: String): S {
        return Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(url)
            .build()
            .create(serviceClass)
    }


    //请求参数
    protected open fun getCommonHeadParams(): MutableMap<String, Any> {
        val commonParams: MutableMap<String, Any> = HashMap()
        val brand = PMTN.getManufacturer().lowercase(Locale.getDefault())
        // reqtime is taken once, when getClient calls this method to build a client.
        val reqtime = System.currentTimeMillis()
        // A version name such as "1.2.3" becomes 123; any non-digit part left after removing the
        // dots makes toInt throw.
        val appver = PMTE.getAppVersionName().replace(".", "").toInt()
        commonParams["brand"] = brand
        commonParams["reqtime"] = reqtime
        commonParams["reqAppSource"] = "dcfyq"
        commonParams["appver"] = appver
        commonParams["reqimei"] = ""
        // A missing channel value is sent as an empty string, so the key is always present.
        commonParams["channel"] = PMTV.getString("cpt_chl") ?: ""

        return commonParams
    }

    // 读取完整响应体后重新包装到响应中
    private val mLoggingInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val responseBody = response.body
        val contentType = responseBody?.contentType()
        // string() reads the body to the end and it cannot be read again, so the text is wrapped
        // into a new body with the same content type for the Gson converter.
        val content = responseBody?.string()
        response.newBuilder()
            .body(content?.toResponseBody(contentType))
            .build()
    }

    companion object {
        /**
         * 超时
         */
        private const val TIME_OUT = 5
    }
}
