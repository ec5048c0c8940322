/*
 * OkHttp interceptor that adds bearer authorization, source, device-id and version-code headers to
 * each request. If the server answers 401, it closes that response, forces a token refresh and
 * sends the request once more. The second response is returned whatever its code, so no request is
 * tried more than twice.
 */
package com.bratatia.chaturdroid.feature.network.interceptor

import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor constructor(private val authenticator:Authenticator) : Interceptor {

    /**
     * Header names and the token prefix; the prefix is joined directly to the token string.
     */
    private val sourceHeader="Src"
    private val deviceIdHeader = "deviceId"
    private val versionCodeHeader = "VersionCode"
    private val authorizationHeader = "Authorization"
    private val bearerPrefix = "bearer "
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // blockingGet stalls this OkHttp thread until the authenticator gives a token; false is
        // the non-forced call, in contrast to the true used after a 401.
        var token = authenticator.getIdToken(false).blockingGet()

        // header() replaces any existing value under the same name rather than appending a second
        // one.
        val mainResponse = chain.proceed(request.newBuilder()
                .header(authorizationHeader, bearerPrefix+token?.token)
                .header(sourceHeader,"AndroidPro")
                .header(deviceIdHeader,authenticator.deviceUUID)
                .header(versionCodeHeader,"55")
                .build())

        if (mainResponse.code() == 401) {
            /* The token used to make the call was rejected, force a refresh */
            mainResponse.close()
            // The forced fetch also blocks. If it fails again with 401, that response goes back to
            // the caller unchanged.
            token = authenticator.getIdToken(true).blockingGet()
            /* Retry the call with the new token*/
            return chain.proceed(request.newBuilder()
                    .header(authorizationHeader, bearerPrefix + token?.token)
                    .header(sourceHeader,"AndroidPro")
                    .header(deviceIdHeader,authenticator.deviceUUID)
                    .header(versionCodeHeader,"55").build())
        }
        return mainResponse
    }

}
