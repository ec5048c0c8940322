/*
 * Binds a layout with no expressions to a SignupViewModel variable. The constructor maps only the
 * root, clears its tag and marks everything dirty. setViewModel stores the model and sets bit 0x1,
 * and executeBindings only clears the flags because no view reads the model. The dirty bits sit in
 * one long guarded by the binding's own monitor, so setters on any thread and the rebind pass
 * agree on whether work is pending.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bratatia.chaturdroid.feature.BR;
import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModel;

/**
 * The activity_user_details binding: only the root is mapped, and the view model is a plain variable.
 */
public class AgeBindingImpl extends AgeBinding {

    /**
     * Bit 0x1 means the view model changed and 0x2 means the whole binding is invalid; -1 keeps
     * everything pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public AgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, index 0, for the root; no ids or includes are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private AgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so the base class never calls onFieldChange for a real field.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing, so a pending 0x1 is dropped; executeBindings
            // treats every bit alike.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel, value 1, is accepted; any other id returns false so the caller knows
        // the layout has no such variable, and a value of the wrong type fails the cast.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((SignupViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable SignupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the new model before the rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing reads the model, so the pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
