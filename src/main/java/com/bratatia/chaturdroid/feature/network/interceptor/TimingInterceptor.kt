/*
 * Forwards each request unchanged down the OkHttp chain and returns the response it gets back.
 */
package com.bratatia.chaturdroid.feature.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class TimingInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
