package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.quiz.QuestionDisplayFragment;
import dagger.android.AndroidInjector;

public abstract class QuizFragmentModule {
    /**
     * Subcomponent that injects QuestionDisplayFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface QuizFragmentSubcomponent extends AndroidInjector<QuestionDisplayFragment> {
        abstract class Builder extends AndroidInjector.Builder<QuestionDisplayFragment> {
        }
    }
}
