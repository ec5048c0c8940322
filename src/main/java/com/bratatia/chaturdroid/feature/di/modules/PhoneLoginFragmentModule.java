/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into PhoneLoginFragment.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.PhoneLoginFragment;
import dagger.android.AndroidInjector;

public abstract class PhoneLoginFragmentModule {
    public interface PhoneLoginFragmentSubcomponent extends AndroidInjector<PhoneLoginFragment> {
        abstract class Builder extends AndroidInjector.Builder<PhoneLoginFragment> {
        }
    }
}
