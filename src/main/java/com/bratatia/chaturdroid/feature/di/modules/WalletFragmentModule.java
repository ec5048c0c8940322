package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.JoinedFriendsFragment;
import dagger.android.AndroidInjector;

public abstract class WalletFragmentModule {
    /**
     * Subcomponent that injects JoinedFriendsFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface WalletFragmentSubcomponent extends AndroidInjector<JoinedFriendsFragment> {
        abstract class Builder extends AndroidInjector.Builder<JoinedFriendsFragment> {
        }
    }
}
