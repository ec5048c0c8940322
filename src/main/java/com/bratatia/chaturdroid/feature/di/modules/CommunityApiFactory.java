/*
 * Builds a CommunityApi on demand: get goes through provideProfileApi and
 * provideProfileApiFromProvider, which takes one Retrofit from the held provider and passes it to
 * ApiModule.provideCommunityApiService via provideProfileApiFromRetrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.CommunityApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommunityApiFactory implements Factory {
    private final Provider<Retrofit> retrofitProvider;

    /**
     * With the raw Factory type get returns Object; provideProfileApi returns the same value typed
     * as CommunityApi.
     */
    @Override
    public Object get() {
        return provideProfileApi();
    }

    public CommunityApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public CommunityApi provideProfileApi() {
        return provideProfileApiFromProvider(this.retrofitProvider);
    }

    public static CommunityApi provideProfileApiFromProvider(Provider<Retrofit> retrofitProvider) {
        return provideProfileApiFromRetrofit(retrofitProvider.get());
    }

    public static CommunityApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new CommunityApiFactory(retrofitProvider);
    }

    public static CommunityApi provideProfileApiFromRetrofit(Retrofit retrofit) {
        // A null service throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(ApiModule.provideCommunityApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
