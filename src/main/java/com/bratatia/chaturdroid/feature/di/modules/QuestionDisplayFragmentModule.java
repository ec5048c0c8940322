/*
 * Declares the subcomponent type through which dagger.android injects QuestionDisplayFragment;
 * Dagger generates the concrete builder.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.quiz.QuestionDisplayFragment;
import dagger.android.AndroidInjector;

public abstract class QuestionDisplayFragmentModule {
    /**
     * Subcomponent that injects QuestionDisplayFragment. Dagger supplies the abstract Builder's
     * implementation.
     */
    public interface QuestionDisplayFragmentSubcomponent extends AndroidInjector<QuestionDisplayFragment> {
        /**
         * Dagger seeds this builder with the fragment instance before it builds the injector.
         */
        abstract class Builder extends AndroidInjector.Builder<QuestionDisplayFragment> {
        }
    }
}
