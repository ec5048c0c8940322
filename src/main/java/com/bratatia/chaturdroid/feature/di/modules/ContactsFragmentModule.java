package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment;
import dagger.android.AndroidInjector;

public abstract class ContactsFragmentModule {
  /**
   * Injector subcomponent for ContactsFragment. Its builder
   * is seeded with the fragment instance.
   */
  public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContactsFragment> {
    }
  }
}
