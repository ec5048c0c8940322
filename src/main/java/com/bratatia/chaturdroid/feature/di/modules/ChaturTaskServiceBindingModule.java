/*
 * Declares an AndroidInjector subcomponent for ChaturTaskService, whose abstract Builder creates
 * the injector that fills the service's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService;
import dagger.android.AndroidInjector;

public abstract class ChaturTaskServiceBindingModule {
  public interface ChaturTaskServiceSubcomponent extends AndroidInjector<ChaturTaskService> {
    abstract class Builder extends AndroidInjector.Builder<ChaturTaskService> {
    }
  }
}
