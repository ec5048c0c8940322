package com.bratatia.chaturdroid.feature.ui.quiz;

/**
 * Stores the running quiz factory in QuestionDisplayFragment's field.
 */
public final class QuizAdapterInjector {
  public static void setAdapter(QuestionDisplayFragment instance,
      RunningQuizModelFactory f) {
    instance.runningQuizModelFactory = f;
  }
}
