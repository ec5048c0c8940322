/*
 * Writes the application's three DispatchingAndroidInjector instances into its fields: one for
 * activities, one for fragments and one for services. They are kept separate so each kind of
 * component is injected from its own set of bindings.
 */
package com.bratatia.chaturdroid.feature.application;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the application's three dispatching injectors.
 */
public final class BratatiaQuizApplicationInjector {
  public static void injectActivityInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * The service injector's field is named dispatchingServiceInjector, unlike the other two.
   */
  public static void injectServiceInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }
}
