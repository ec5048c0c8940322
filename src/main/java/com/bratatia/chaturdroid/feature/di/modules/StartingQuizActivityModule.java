/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into StartingQuizActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity;
import dagger.android.AndroidInjector;

public abstract class StartingQuizActivityModule {
    public interface StartingQuizActivitySubcomponent extends AndroidInjector<StartingQuizActivity> {
        abstract class Builder extends AndroidInjector.Builder<StartingQuizActivity> {
        }
    }
}
