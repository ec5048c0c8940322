/*
 * Writes the home view-model factory straight into the drawer fragment's non-private field, with
 * no check.
 */
package com.bratatia.chaturdroid.feature.ui.home;

public final class FragmentDrawerInjector {
  public static void injectHomeFactory(FragmentDrawer instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
