/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into PaymentActivity instances.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.webpages.PaymentActivity;
import dagger.android.AndroidInjector;

public abstract class PaymentActivityModule {
    public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
        abstract class Builder extends AndroidInjector.Builder<PaymentActivity> {
        }
    }
}
