/*
 * Declares an AndroidInjector subcomponent for ContestResultActivity, whose abstract Builder
 * creates the injector that fills the activity's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestResultActivity;
import dagger.android.AndroidInjector;

public abstract class ContestResultActivityBindingModule {
  public interface ContestResultActivitySubcomponent extends AndroidInjector<ContestResultActivity> {
    abstract class Builder extends AndroidInjector.Builder<ContestResultActivity> {
    }
  }
}
