/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into each WaitingFriendResultActivity it is given.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.quizresults.WaitingFriendResultActivity;
import dagger.android.AndroidInjector;

public abstract class WaitingFriendResultActivityModule {
    public interface WaitingFriendResultActivitySubcomponent extends AndroidInjector<WaitingFriendResultActivity> {
        abstract class Builder extends AndroidInjector.Builder<WaitingFriendResultActivity> {
        }
    }
}
