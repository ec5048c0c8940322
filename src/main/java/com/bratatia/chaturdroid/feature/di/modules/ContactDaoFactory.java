/*
 * Supplies ContactDao to Dagger. Each get asks the AppDatabase provider for a database and passes
 * it to DatabaseModule.provideContactDao. The static methods let callers start from either a
 * provider or a database directly.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.contact.dao.ContactDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactDaoFactory implements Factory {
    private final DatabaseModule module;
    private final Provider<AppDatabase> databaseProvider;

    @Override
    public Object get() {
        return provideContactDao();
    }

    public ContactDaoFactory(DatabaseModule databaseModule, Provider<AppDatabase> databaseProvider) {
        this.module = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    public ContactDao provideContactDao() {
        return provideContactDaoFromProvider(this.module, this.databaseProvider);
    }

    public static ContactDao provideContactDaoFromProvider(DatabaseModule databaseModule, Provider<AppDatabase> databaseProvider) {
        // databaseProvider.get() runs on every call, so whether the same AppDatabase comes back
        // depends on how that provider is scoped.
        return provideContactDaoFromDatabase(databaseModule, databaseProvider.get());
    }

    public static ContactDaoFactory create(DatabaseModule databaseModule, Provider<AppDatabase> databaseProvider) {
        return new ContactDaoFactory(databaseModule, databaseProvider);
    }

    public static ContactDao provideContactDaoFromDatabase(DatabaseModule databaseModule, AppDatabase appDatabase) {
        // provideContactDao must not return null. Preconditions.checkNotNull throws
        // NullPointerException with this message if it does.
        return Preconditions.checkNotNull(databaseModule.provideContactDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
