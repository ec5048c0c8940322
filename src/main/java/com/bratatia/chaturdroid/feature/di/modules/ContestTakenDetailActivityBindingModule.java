/*
 * Declares an AndroidInjector subcomponent for ContestTakenDetailActivity, with an abstract
 * Builder that creates the injector used to fill the activity's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity;
import dagger.android.AndroidInjector;

public abstract class ContestTakenDetailActivityBindingModule {
  public interface ContestTakenDetailActivitySubcomponent extends AndroidInjector<ContestTakenDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<ContestTakenDetailActivity> {
    }
  }
}
