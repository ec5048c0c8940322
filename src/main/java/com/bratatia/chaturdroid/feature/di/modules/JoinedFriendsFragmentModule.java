/*
 * Declares the AndroidInjector subcomponent for JoinedFriendsFragment inside an abstract holder
 * class; its Builder, as an AndroidInjector.Builder, receives the fragment instance before
 * building the injector.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.JoinedFriendsFragment;
import dagger.android.AndroidInjector;

public abstract class JoinedFriendsFragmentModule {
    /**
     * Subcomponent that injects JoinedFriendsFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface JoinedFriendsFragmentSubcomponent extends AndroidInjector<JoinedFriendsFragment> {
        abstract class Builder extends AndroidInjector.Builder<JoinedFriendsFragment> {
        }
    }
}
