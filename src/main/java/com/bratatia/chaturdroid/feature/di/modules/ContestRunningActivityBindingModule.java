/*
 * Declares an AndroidInjector subcomponent for ContestRunningActivity, whose abstract Builder
 * creates the injector that fills the activity's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestRunningActivity;
import dagger.android.AndroidInjector;

public abstract class ContestRunningActivityBindingModule {
  public interface ContestRunningActivitySubcomponent extends AndroidInjector<ContestRunningActivity> {
    abstract class Builder extends AndroidInjector.Builder<ContestRunningActivity> {
    }
  }
}
