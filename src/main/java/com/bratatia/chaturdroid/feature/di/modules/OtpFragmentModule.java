/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into OtpFragment.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.OtpFragment;
import dagger.android.AndroidInjector;

public abstract class OtpFragmentModule {
    public interface OtpFragmentSubcomponent extends AndroidInjector<OtpFragment> {
        abstract class Builder extends AndroidInjector.Builder<OtpFragment> {
        }
    }
}
