/*
 * Holds only the dagger.android injector subcomponent for SelectLangFragment, whose Builder is
 * seeded with the fragment instance being injected.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.SelectLangFragment;
import dagger.android.AndroidInjector;

public abstract class SelectLangFragmentModule {
    public interface SelectLangFragmentSubcomponent extends AndroidInjector<SelectLangFragment> {
        abstract class Builder extends AndroidInjector.Builder<SelectLangFragment> {
        }
    }
}
