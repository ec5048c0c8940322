package com.bratatia.chaturdroid.feature.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModel;

/**
 * Binding of the nickname and age screen: it carries the screen's view model; no view is bound to an expression.
 */
public abstract class AgeBinding extends ViewDataBinding {

    @Nullable
    protected SignupViewModel viewModel;

    protected AgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable SignupViewModel viewModel);

    @Nullable
    public SignupViewModel getViewModel() {
        return viewModel;
    }
}
