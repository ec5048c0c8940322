/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into a NotificationsFragment instance.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsFragment;
import dagger.android.AndroidInjector;

public abstract class NotificationsFragmentModule {
    public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {
        abstract class Builder extends AndroidInjector.Builder<NotificationsFragment> {
        }
    }
}
