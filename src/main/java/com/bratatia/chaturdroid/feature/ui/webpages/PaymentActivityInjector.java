package com.bratatia.chaturdroid.feature.ui.webpages;

import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;

/**
 * Writes the authenticator into the payment page's field.
 */
public final class PaymentActivityInjector {
  public static void injectAuthenticator(PaymentActivity instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
