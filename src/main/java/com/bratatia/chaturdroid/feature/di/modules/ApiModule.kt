package com.bratatia.chaturdroid.feature.di.modules

import com.bratatia.chaturdroid.feature.api.AnnouncementsApiService
import com.bratatia.chaturdroid.feature.api.ApiClient
import com.bratatia.chaturdroid.feature.api.CommunityApiService
import com.bratatia.chaturdroid.feature.api.ContactsApiService
import com.bratatia.chaturdroid.feature.api.ContestsApiService
import com.bratatia.chaturdroid.feature.api.LeaderBoardApiService
import com.bratatia.chaturdroid.feature.api.LedgerApiService
import com.bratatia.chaturdroid.feature.api.LogsApiService
import com.bratatia.chaturdroid.feature.api.QuizApiService
import com.bratatia.chaturdroid.feature.api.TopicsApiService
import com.bratatia.chaturdroid.feature.api.UserApiService
import com.bratatia.chaturdroid.feature.api.WithdrawApiService
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object ApiModule {

    /**
     * Unscoped: each request calls getRetrofit again with the shared Authenticator.
     */
    @Provides
    @JvmStatic
    fun provideRetrofit(authenticator: Authenticator): Retrofit {
        return ApiClient.instance.getRetrofit(authenticator)
    }

    /**
     * Every service below is a Retrofit proxy built from its interface's annotations, so each one
     * uses the base URL and client of the Retrofit passed in.
     */
    @Provides
    @JvmStatic
    fun provideContactsApiService(retrofit: Retrofit): ContactsApiService {
        return retrofit.create(ContactsApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideTopicsApiService(retrofit: Retrofit): TopicsApiService {
        return retrofit.create(TopicsApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideUserApiService(retrofit: Retrofit): UserApiService {
        return retrofit.create(UserApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideCommunityApiService(retrofit: Retrofit): CommunityApiService {
        return retrofit.create(CommunityApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideQuizApiService(retrofit: Retrofit): QuizApiService {
        return retrofit.create(QuizApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLogsApiService(retrofit: Retrofit): LogsApiService {
        return retrofit.create(LogsApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLedgerApiService(retrofit: Retrofit): LedgerApiService {
        return retrofit.create(LedgerApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideWithdrawApiService(retrofit: Retrofit): WithdrawApiService {
        return retrofit.create(WithdrawApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideLeaderBoardApiService(retrofit: Retrofit): LeaderBoardApiService {
        return retrofit.create(LeaderBoardApiService::class.java)
    }

    @Provides
    @JvmStatic
    fun provideContestsApiService(retrofit: Retrofit): ContestsApiService = retrofit.create(ContestsApiService::class.java)

    @Provides
    @JvmStatic
    fun provideAnnouncementApiService(retrofit: Retrofit):
        AnnouncementsApiService = retrofit.create(
            AnnouncementsApiService::class.java)

}
