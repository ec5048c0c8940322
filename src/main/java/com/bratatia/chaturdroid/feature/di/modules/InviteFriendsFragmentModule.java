/*
 * Declares the AndroidInjector subcomponent for InviteFriendsFragment inside an abstract holder
 * class; its Builder, as an AndroidInjector.Builder, receives the fragment instance before
 * building the injector.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsFragment;
import dagger.android.AndroidInjector;

public abstract class InviteFriendsFragmentModule {
    /**
     * Subcomponent that injects InviteFriendsFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface InviteFriendsFragmentSubcomponent extends AndroidInjector<InviteFriendsFragment> {
        abstract class Builder extends AndroidInjector.Builder<InviteFriendsFragment> {
        }
    }
}
