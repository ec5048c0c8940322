/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into InviteAndEarnActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity;
import dagger.android.AndroidInjector;

public abstract class InviteAndEarnActivityModule {
    public interface InviteAndEarnActivitySubcomponent extends AndroidInjector<InviteAndEarnActivity> {
        abstract class Builder extends AndroidInjector.Builder<InviteAndEarnActivity> {
        }
    }
}
