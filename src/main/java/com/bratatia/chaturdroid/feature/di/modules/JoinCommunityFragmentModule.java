/*
 * Declares the AndroidInjector subcomponent for JoinCommunityFragment inside an abstract holder
 * class; its Builder, as an AndroidInjector.Builder, is given the fragment instance before it
 * builds the injector.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityFragment;
import dagger.android.AndroidInjector;

public abstract class JoinCommunityFragmentModule {
    /**
     * Subcomponent that injects JoinCommunityFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface JoinCommunityFragmentSubcomponent extends AndroidInjector<JoinCommunityFragment> {
        abstract class Builder extends AndroidInjector.Builder<JoinCommunityFragment> {
        }
    }
}
