/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into WalletFragment instances.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment;
import dagger.android.AndroidInjector;

public abstract class WalletFragmentModule {
    public interface WalletFragmentSubcomponent extends AndroidInjector<WalletFragment> {
        abstract class Builder extends AndroidInjector.Builder<WalletFragment> {
        }
    }
}
