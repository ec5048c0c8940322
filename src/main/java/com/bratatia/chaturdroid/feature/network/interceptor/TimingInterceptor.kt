package com.bratatia.chaturdroid.feature.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Forwards each request unchanged and returns the response as received.
 */
class TimingInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // nanoTime is monotonic, so the difference is unaffected by wall-clock changes.
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val end= System.nanoTime()

        return response
    }
}
