package com.bratatia.chaturdroid.feature.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModel;

/**
 * Binding of the onboarding pager screen: it carries the screen's view model; no view is bound to an expression.
 */
public abstract class OnboardingBinding extends ViewDataBinding {

    @Nullable
    protected AuthViewModel viewModel;

    protected OnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable AuthViewModel viewModel);

    @Nullable
    public AuthViewModel getViewModel() {
        return viewModel;
    }
}
