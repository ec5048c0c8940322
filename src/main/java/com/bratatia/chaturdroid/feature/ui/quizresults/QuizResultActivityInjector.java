/*
 * Assigns the contact repository and home view-model factory to the result activity's fields; the
 * two setters are independent, and each field remains null until its setter runs.
 */
package com.bratatia.chaturdroid.feature.ui.quizresults;

import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class QuizResultActivityInjector {
  public static void injectContactRepository(QuizResultActivity instance, ContactRepository contactRepository) {
    instance.contactsRepository = contactRepository;
  }

  public static void injectHomeFactory(QuizResultActivity instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
