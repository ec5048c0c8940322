package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment;
import dagger.android.AndroidInjector;

public abstract class UiDaActivityBindingModule {
  /**
   * Injector subcomponent for ContactsFragment, a fragment despite the Activity name. Its builder
   * is seeded with the fragment instance.
   */
  public interface UiDaActivitySubcomponent extends AndroidInjector<ContactsFragment> {
    abstract class UiDaActivitySubcomponentBuilder extends AndroidInjector.Builder<ContactsFragment> {
    }
  }
}
