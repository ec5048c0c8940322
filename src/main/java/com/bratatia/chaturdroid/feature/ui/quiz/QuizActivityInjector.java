/*
 * Sets three separate fields on the quiz activity: the home factory, the running-quiz factory and
 * the contact repository. Each is a bare assignment with no check, so the order of calls among
 * them does not matter.
 */
package com.bratatia.chaturdroid.feature.ui.quiz;

import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class QuizActivityInjector {
  public static void injectHomeFactory(QuizActivity instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectRunningQuizModelFactory(QuizActivity instance, RunningQuizModelFactory runningQuizModelFactory) {
    instance.runningQuizModelFactory = runningQuizModelFactory;
  }

  public static void injectContactRepository(QuizActivity instance, ContactRepository contactRepository) {
    instance.contactsRepository = contactRepository;
  }
}
