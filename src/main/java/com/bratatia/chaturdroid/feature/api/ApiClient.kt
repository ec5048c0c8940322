/*
 * Builds a Retrofit instance from which the API interfaces in this package can be created. Each
 * call goes through an OkHttp client with fixed timeouts, an application interceptor that receives
 * the given Authenticator, and a network interceptor. JSON bodies are converted by Moshi, with
 * adapters for Date and ArrayList<LeaderBoard>. Calls come back as RxJava2 Observables.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.network.interceptor.AuthInterceptor
import com.bratatia.chaturdroid.feature.network.interceptor.TimingInterceptor
import com.bratatia.chaturdroid.feature.model.LeaderBoard
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

class ApiClient {
    companion object {

        /**
         * The call adapter is created with Schedulers.io(), so each returned Observable subscribes
         * on the IO scheduler without callers adding subscribeOn. A service path that starts with
         * "/" resolves from the host root. A path without it is appended to the base URL's path,
         * which therefore must end in "/".
         */
        fun createRetrofit(authenticator: Authenticator): Retrofit {
            // OkHttp runs application interceptors once per call, before retries and redirects. It
            // runs network interceptors for each request actually sent, so TimingInterceptor also
            // sees redirected requests.
            val httpClient = OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(AuthInterceptor(authenticator))
                    .addNetworkInterceptor(TimingInterceptor())
                    .build()

            // Adapters added here are consulted before Moshi's built-in ones. Without the list
            // adapter, fields typed as ArrayList<LeaderBoard> would fail, because the built-in
            // collection adapter only produces List, Collection or Set.
            val moshi = Moshi.Builder()
                    .add(DateAdapter())
                    .add(LeaderBoardListAdapter())
                    .build()

            // the system property api.base.url points the app at another server (the stand-in backend)
            return Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
        }

        // Serializes dates as epoch milliseconds.
        class DateAdapter {
            @ToJson
            fun toJson(date: Date): Long {
                // Worked example: a Date 1.5 seconds after the epoch is written as 1500.
                return date.time
            }

            @FromJson
            fun fromJson(date: Long): Date {
                // The number 1500 read from JSON becomes a Date 1.5 seconds after the epoch.
                return Date(date)
            }
        }

        // Maps JSON lists of leaderboard entries to and from ArrayList.
        class LeaderBoardListAdapter {
            @ToJson
            fun arrayListToJson(list: ArrayList<LeaderBoard>): List<LeaderBoard> {
                // An ArrayList is already a List, so it is handed back unchanged for Moshi's list
                // adapter to write.
                return list
            }

            @FromJson
            fun arrayListFromJson(list: List<LeaderBoard>): ArrayList<LeaderBoard> {
                // Copies the parsed list into a new ArrayList, so the result can be assigned to
                // ArrayList-typed fields.
                return ArrayList(list)
            }
        }
    }
}
