/*
 * Builds a ContactApi on demand: get goes through provideQuizApi and provideQuizApiFromProvider,
 * which takes one Retrofit from the held provider and passes it to
 * ApiModule.provideContactsApiService via provideQuizApiFromRetrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.ContactApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ContactApiFactory implements Factory {
    private final Provider<Retrofit> retrofitProvider;

    /**
     * Under the raw Factory type get returns Object; provideQuizApi gives the same ContactApi with
     * its type.
     */
    @Override
    public Object get() {
        return provideQuizApi();
    }

    public ContactApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public ContactApi provideQuizApi() {
        return provideQuizApiFromProvider(this.retrofitProvider);
    }

    public static ContactApi provideQuizApiFromProvider(Provider<Retrofit> retrofitProvider) {
        return provideQuizApiFromRetrofit(retrofitProvider.get());
    }

    public static ContactApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new ContactApiFactory(retrofitProvider);
    }

    public static ContactApi provideQuizApiFromRetrofit(Retrofit retrofit) {
        // A null from ApiModule throws NullPointerException with this message.
        return Preconditions.checkNotNull(ApiModule.provideContactsApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
