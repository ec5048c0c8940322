package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment;
import dagger.android.AndroidInjector;

public abstract class SettingsFragmentModule {
    /**
     * Subcomponent that injects WalletFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface SettingsFragmentSubcomponent extends AndroidInjector<WalletFragment> {
        abstract class Builder extends AndroidInjector.Builder<WalletFragment> {
        }
    }
}
