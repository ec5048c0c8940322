package com.bratatia.chaturdroid.feature.application;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the application's three dispatching injectors.
 */
public final class BratatiaQuizApplicationInjector {
  public static void injectActivityInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Activity> f) {
    instance.activityInjector = f;
  }

  public static void injectFragmentInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Fragment> f) {
    instance.mFragmentInjector = f;
  }

  public static void injectServiceInjector(BratatiaQuizApplication instance, DispatchingAndroidInjector<Service> f) {
    instance.dispatchingServiceInjector = f;
  }
}
