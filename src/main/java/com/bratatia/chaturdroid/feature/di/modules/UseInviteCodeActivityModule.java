/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into UseInviteCodeActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity;
import dagger.android.AndroidInjector;

public abstract class UseInviteCodeActivityModule {
    public interface UseInviteCodeActivitySubcomponent extends AndroidInjector<UseInviteCodeActivity> {
        abstract class Builder extends AndroidInjector.Builder<UseInviteCodeActivity> {
        }
    }
}
