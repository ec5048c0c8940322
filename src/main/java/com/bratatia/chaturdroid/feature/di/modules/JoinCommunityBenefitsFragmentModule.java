package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityBenefitsFragment;
import dagger.android.AndroidInjector;

public abstract class JoinCommunityBenefitsFragmentModule {
    /**
     * Subcomponent that injects JoinCommunityBenefitsFragment. Dagger supplies the abstract Builder's
     * implementation at build time.
     */
    public interface JoinCommunityBenefitsFragmentSubcomponent extends AndroidInjector<JoinCommunityBenefitsFragment> {
        abstract class Builder extends AndroidInjector.Builder<JoinCommunityBenefitsFragment> {
        }
    }
}
