/*
 * Declares an AndroidInjector subcomponent for CFibMessagingService, whose abstract Builder
 * creates the injector that fills the service's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.androidmanagers.fcm.CFibMessagingService;
import dagger.android.AndroidInjector;

public abstract class FibMessagingServiceBindingModule {
  public interface FibMessagingServiceSubcomponent extends AndroidInjector<CFibMessagingService> {
    abstract class Builder extends AndroidInjector.Builder<CFibMessagingService> {
    }
  }
}
