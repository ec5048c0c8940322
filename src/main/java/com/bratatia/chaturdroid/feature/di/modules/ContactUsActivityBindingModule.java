/*
 * Declares an AndroidInjector subcomponent for ContactUsActivity, with an abstract Builder that
 * creates the injector filling its fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.home.ContactUsActivity;
import dagger.android.AndroidInjector;

public abstract class ContactUsActivityBindingModule {
  public interface ContactUsActivitySubcomponent extends AndroidInjector<ContactUsActivity> {
    abstract class Builder extends AndroidInjector.Builder<ContactUsActivity> {
    }
  }
}
