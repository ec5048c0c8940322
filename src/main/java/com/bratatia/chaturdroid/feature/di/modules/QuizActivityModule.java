/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into QuizActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.quiz.QuizActivity;
import dagger.android.AndroidInjector;

public abstract class QuizActivityModule {
    public interface QuizActivitySubcomponent extends AndroidInjector<QuizActivity> {
        abstract class Builder extends AndroidInjector.Builder<QuizActivity> {
        }
    }
}
