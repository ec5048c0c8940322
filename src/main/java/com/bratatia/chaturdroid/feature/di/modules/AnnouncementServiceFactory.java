/*
 * Builds an AnnouncementService on demand: get goes through provideAuthApi and
 * provideAuthApiFromProvider, which takes one Retrofit from the held provider and passes it to
 * ApiModule.provideAnnouncementApiService via provideAuthApiFromRetrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.AnnouncementService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AnnouncementServiceFactory implements Factory {
    private final Provider<Retrofit> retrofitProvider;

    /**
     * The raw Factory type makes get return Object; provideAuthApi gives the same value typed as
     * AnnouncementService.
     */
    @Override
    public Object get() {
        return provideAuthApi();
    }

    public AnnouncementServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public AnnouncementService provideAuthApi() {
        return provideAuthApiFromProvider(this.retrofitProvider);
    }

    public static AnnouncementService provideAuthApiFromProvider(Provider<Retrofit> retrofitProvider) {
        return provideAuthApiFromRetrofit(retrofitProvider.get());
    }

    public static AnnouncementServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new AnnouncementServiceFactory(retrofitProvider);
    }

    public static AnnouncementService provideAuthApiFromRetrofit(Retrofit retrofit) {
        // A null service throws NullPointerException with this message rather than reaching the
        // caller.
        return Preconditions.checkNotNull(ApiModule.provideAnnouncementApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
