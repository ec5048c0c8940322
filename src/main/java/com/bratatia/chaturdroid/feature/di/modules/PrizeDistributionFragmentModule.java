/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into each PrizeDistributionFragment it is given.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.details.PrizeDistributionFragment;
import dagger.android.AndroidInjector;

public abstract class PrizeDistributionFragmentModule {
    public interface PrizeDistributionFragmentSubcomponent extends AndroidInjector<PrizeDistributionFragment> {
        abstract class Builder extends AndroidInjector.Builder<PrizeDistributionFragment> {
        }
    }
}
