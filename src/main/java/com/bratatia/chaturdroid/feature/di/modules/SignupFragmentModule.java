package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.PhoneLoginFragment;
import dagger.android.AndroidInjector;

public abstract class SignupFragmentModule {
    /**
     * Subcomponent that injects PhoneLoginFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface SignupFragmentSubcomponent extends AndroidInjector<PhoneLoginFragment> {
        abstract class Builder extends AndroidInjector.Builder<PhoneLoginFragment> {
        }
    }
}
