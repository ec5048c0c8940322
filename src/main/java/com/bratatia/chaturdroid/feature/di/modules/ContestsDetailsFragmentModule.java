package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityFragment2;
import dagger.android.AndroidInjector;

public abstract class ContestsDetailsFragmentModule {
    /**
     * Subcomponent that injects JoinCommunityFragment2. Dagger supplies the abstract Builder's
     * implementation at build time.
     */
    public interface ContestsDetailsFragmentSubcomponent extends AndroidInjector<JoinCommunityFragment2> {
        abstract class Builder extends AndroidInjector.Builder<JoinCommunityFragment2> {
        }
    }
}
