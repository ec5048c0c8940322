/*
 * The drawer binding: it finds six views by id once, at construction, and hands them to the base
 * class in a fixed order. The view model is stored as a plain variable. Dirty bits in one long,
 * guarded by the binding's monitor, only record that a rebind is due. executeBindings clears them
 * because no view is tied to an expression, which leaves the views to be filled by the code
 * holding this binding.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatia.chaturdroid.feature.BR;
import com.bratatia.chaturdroid.feature.R;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;

/**
 * The fragment_navigation_drawer binding: views are found by id; the view model is a plain
 * variable.
 */
public class HomeDrawerBindingImpl extends HomeDrawerBinding {

    /**
     * Maps each view id to its slot in the bindings array: slot 0 is the root, and the six views
     * take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawerList, 1);
        sViewsWithIds.put(R.id.guidelineEnd, 2);
        sViewsWithIds.put(R.id.profileImage, 3);
        sViewsWithIds.put(R.id.tvNavNickname, 4);
        sViewsWithIds.put(R.id.tvNavUserName, 5);
        sViewsWithIds.put(R.id.versionText, 6);
    }

    private long dirtyFlags = -1L;

    public HomeDrawerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, the root plus the six listed ids; no includes are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private HomeDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds; changing one side without the other
        // passes the wrong view, or fails the cast.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1],
                (Guideline) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Tags the root as belonging to this binding so later lookups on the same view find it.
        setRootTag(root);
        // Starts the first rebind, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the whole binding invalid and overwrites any pending 0x1; the pass
            // treats both alike.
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
        // Only BR.viewModel is accepted; any other id returns false, and a value that is not a
        // HomeViewModel fails the cast.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((HomeViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // The model is stored before the flag is set, so a rebind that sees 0x1 also sees the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads the model, so the pass only marks the binding clean.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
