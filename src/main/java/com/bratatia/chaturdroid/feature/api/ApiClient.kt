package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.network.interceptor.AuthInterceptor
import com.bratatia.chaturdroid.feature.network.interceptor.TimingInterceptor
import com.bratatia.chaturdroid.feature.model.LeaderBoard
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.squareup.moshi.f
import com.squareup.moshi.q
import com.squareup.moshi.s
import okhttp3.x
import java.util.Date
import java.util.concurrent.TimeUnit

class ApiClient {
    companion object {

        /**
         * Both interceptors are attached to the one client, so every API built from this instance
         * shares them.
         */
        fun createRetrofit(authenticator: Authenticator): retrofit2.m {
            val httpClient = x.a_2()
                    .a(1, TimeUnit.MINUTES)
                    .b(30, TimeUnit.SECONDS)
                    .c(15, TimeUnit.SECONDS)
                    .a(AuthInterceptor(authenticator))
                    .b(TimingInterceptor())
                    .a()

            // Both adapters are registered here because Moshi's built-in adapters cover neither
            // Date nor ArrayList fields.
            val moshi = q.a_2()
                    .a(DateAdapter())
                    .a(LeaderBoardListAdapter())
                    .a()

            return retrofit2.m.a_2()
                    .a(httpClient)
                    .a("https://api.example/")
                    .a(retrofit2.a.a.a_2.a(moshi))
                    .a(retrofit2.adapter.rxjava2.g.a(io.reactivex.h.a_2.b()))
                    .a()
        }

        // Serializes dates as epoch milliseconds.
        class DateAdapter {
            @s
            fun toJson(date: Date): Long {
                return date.time
            }

            @f
            fun fromJson(date: Long): Date {
                return Date(date)
            }
        }

        // Maps JSON lists of leaderboard entries to and from ArrayList.
        class LeaderBoardListAdapter {
            @s
            fun arrayListToJson(list: ArrayList<LeaderBoard>): List<LeaderBoard> {
                // Passed through unchanged; the standard list adapter writes the JSON.
                return list
            }

            @f
            fun arrayListFromJson(list: List<LeaderBoard>): ArrayList<LeaderBoard> {
                return ArrayList(list)
            }
        }
    }
}
