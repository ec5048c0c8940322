/*
 * Declares an AndroidInjector subcomponent for ContestDetailsActivity, with an abstract Builder
 * that creates the injector used to fill the activity's fields.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsActivity;
import dagger.android.AndroidInjector;

public abstract class ContestDetailsActivityBindingModule {
  public interface ContestDetailsActivitySubcomponent extends AndroidInjector<ContestDetailsActivity> {
    abstract class Builder extends AndroidInjector.Builder<ContestDetailsActivity> {
    }
  }
}
