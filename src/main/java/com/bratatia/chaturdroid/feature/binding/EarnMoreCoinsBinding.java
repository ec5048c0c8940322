package com.bratatia.chaturdroid.feature.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the earn-more coins page: a layout with no variables.
 */
public abstract class EarnMoreCoinsBinding extends ViewDataBinding {

    protected EarnMoreCoinsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
