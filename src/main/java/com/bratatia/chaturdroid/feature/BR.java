package com.bratatia.chaturdroid.feature;

/**
 * Ids of the bindable properties the bindings observe, as the data binding compiler numbers them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
