package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsFragment;
import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule {
    /**
     * Subcomponent that injects InviteFriendsFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface HomeFragmentSubcomponent extends AndroidInjector<InviteFriendsFragment> {
        abstract class Builder extends AndroidInjector.Builder<InviteFriendsFragment> {
        }
    }
}
