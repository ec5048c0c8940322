/*
 * Gives a QuestionDisplayFragment its RunningQuizModelFactory by assigning the field directly. A
 * second call replaces the first.
 */
package com.bratatia.chaturdroid.feature.ui.quiz;

public final class QuestionDisplayFragmentInjector {
  public static void injectRunningQuizModelFactory(QuestionDisplayFragment instance,
      RunningQuizModelFactory runningQuizModelFactory) {
    instance.runningQuizModelFactory = runningQuizModelFactory;
  }
}
