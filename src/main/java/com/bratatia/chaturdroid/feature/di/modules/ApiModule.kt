/*
 * Turns one Retrofit setup into Dagger bindings for each API interface. provideRetrofit passes the
 * singleton Authenticator to ApiClient.createRetrofit. Each other provider asks Dagger for that
 * Retrofit and calls create with its interface class, which returns a proxy whose methods follow
 * the interface's HTTP annotations. No provider here is scoped, so each injected API gets its own
 * proxy over its own Retrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules

import com.bratatia.chaturdroid.feature.api.AnnouncementService
import com.bratatia.chaturdroid.feature.api.ApiClient
import com.bratatia.chaturdroid.feature.api.CommunityApi
import com.bratatia.chaturdroid.feature.api.ContactApi
import com.bratatia.chaturdroid.feature.api.ContestApi
import com.bratatia.chaturdroid.feature.api.LeaderBoardApi
import com.bratatia.chaturdroid.feature.api.LedgerApi
import com.bratatia.chaturdroid.feature.api.LogApi
import com.bratatia.chaturdroid.feature.api.ChallengeApi
import com.bratatia.chaturdroid.feature.api.TopicApi
import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.api.WithdrawApi
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object ApiModule {

    /**
     * Unscoped: each request calls createRetrofit again with the shared Authenticator.
     */
    @Provides
    @JvmStatic
    fun provideRetrofit(authenticator: Authenticator): Retrofit {
        // The Authenticator is the only @Singleton input, so it is what all these separate
        // Retrofit instances share.
        return ApiClient.createRetrofit(authenticator)
    }

    @Provides
    @JvmStatic
    fun provideContactsApiService(retrofit: Retrofit): ContactApi {
        // Retrofit.create accepts only interfaces and throws IllegalArgumentException for anything
        // else. A new API needs one more provider in this shape.
        return retrofit.create(ContactApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideTopicsApiService(retrofit: Retrofit): TopicApi {
        return retrofit.create(TopicApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideUserApiService(retrofit: Retrofit): UserApi {
        return retrofit.create(UserApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideCommunityApiService(retrofit: Retrofit): CommunityApi {
        return retrofit.create(CommunityApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideChallengeApiService(retrofit: Retrofit): ChallengeApi {
        return retrofit.create(ChallengeApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLogsApiService(retrofit: Retrofit): LogApi {
        return retrofit.create(LogApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLedgerApiService(retrofit: Retrofit): LedgerApi {
        return retrofit.create(LedgerApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideWithdrawApiService(retrofit: Retrofit): WithdrawApi {
        return retrofit.create(WithdrawApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLeaderBoardApiService(retrofit: Retrofit): LeaderBoardApi {
        return retrofit.create(LeaderBoardApi::class.java)
    }

    @Provides
    @JvmStatic
    fun provideContestsApiService(retrofit: Retrofit): ContestApi = retrofit.create(ContestApi::class.java)

    @Provides
    @JvmStatic
    fun provideAnnouncementApiService(retrofit: Retrofit):
        AnnouncementService = retrofit.create(
            AnnouncementService::class.java)

}
