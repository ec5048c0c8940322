/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into QuizResultActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity;
import dagger.android.AndroidInjector;

public abstract class QuizResultActivityModule {
    public interface QuizResultActivitySubcomponent extends AndroidInjector<QuizResultActivity> {
        abstract class Builder extends AndroidInjector.Builder<QuizResultActivity> {
        }
    }
}
