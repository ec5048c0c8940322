/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into TopicsFragment instances.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment;
import dagger.android.AndroidInjector;

public abstract class TopicsFragmentModule {
    public interface TopicsFragmentSubcomponent extends AndroidInjector<TopicsFragment> {
        abstract class Builder extends AndroidInjector.Builder<TopicsFragment> {
        }
    }
}
