/*
 * Declares an AndroidInjector subcomponent for FragmentDrawer, whose abstract Builder creates the
 * injector that fills the fragment's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.home.FragmentDrawer;
import dagger.android.AndroidInjector;

public abstract class FragmentDrawerBindingModule {
  public interface FragmentDrawerSubcomponent extends AndroidInjector<FragmentDrawer> {
    abstract class Builder extends AndroidInjector.Builder<FragmentDrawer> {
    }
  }
}
