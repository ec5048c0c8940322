/*
 * Binds the edit-profile screen to HomeViewModel by copying the current user's display name and
 * nickname into two edit texts. Every change becomes a bit in dirtyFlags: setViewModel marks the
 * model bit, a LiveData notification routed through onFieldChange marks the user bit, and
 * invalidateAll marks a full rebind. executeBindings then takes and clears those bits,
 * re-registers the observer on the model's user-details LiveData and writes both texts. Every read
 * and write of dirtyFlags happens inside synchronized(this).
 */
package com.bratatia.chaturdroid.feature.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bratatia.chaturdroid.feature.BR;
import com.bratatia.chaturdroid.feature.R;
import com.bratatia.chaturdroid.feature.model.UserDetails;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;
import com.bratatia.chaturdroid.feature.widgets.FlatRadioGroup;

@SuppressWarnings({"unchecked", "deprecation", "UnusedDeclaration"})
public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps layout ids to indices in the bindings array; indices 0 to 2 are not listed because they
    // hold the root and the two edit texts that the constructor clears tags on.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.labelNickName, 3);
        sViewsWithIds.put(R.id.tv_nickname_inst, 4);
        sViewsWithIds.put(R.id.labelFullName, 5);
        sViewsWithIds.put(R.id.labelPaytmNo, 6);
        sViewsWithIds.put(R.id.linearLayout2, 7);
        sViewsWithIds.put(R.id.ccp, 8);
        sViewsWithIds.put(R.id.editText_carrierNumber, 9);
        sViewsWithIds.put(R.id.valid_phone, 10);
        sViewsWithIds.put(R.id.tv_paytm_inst, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.constraintLayout2, 13);
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.button58, 15);
        sViewsWithIds.put(R.id.button912, 16);
        sViewsWithIds.put(R.id.button1318, 17);
        sViewsWithIds.put(R.id.button1924, 18);
        sViewsWithIds.put(R.id.button24p, 19);
        sViewsWithIds.put(R.id.ageRadioGroup, 20);
        sViewsWithIds.put(R.id.buttonSave, 21);
    }

    private final ScrollView rootScroll;
    // Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, so the
    // first executeBindings does a full pass.
    private long dirtyFlags = -1L;

    public FragmentEditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the length of the bindings array: the root at index 0 plus indices 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 1 observed-field slot, index 0, for the user-details LiveData. The indices cast
        // here must stay in step with sViewsWithIds; for example R.id.button58 maps to 15, and
        // bindings[15] becomes age5to8Button.
        super(bindingComponent, root, 1,
                (FlatRadioGroup) bindings[20],
                (RadioButton) bindings[17],
                (RadioButton) bindings[18],
                (RadioButton) bindings[19],
                (RadioButton) bindings[15],
                (RadioButton) bindings[16],
                (android.widget.Button) bindings[21],
                (com.hbb20.CountryCodePicker) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[13],
                (android.widget.EditText) bindings[2],
                (android.widget.EditText) bindings[1],
                (android.widget.EditText) bindings[9],
                (androidx.constraintlayout.widget.Guideline) bindings[14],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[11],
                (android.widget.ImageView) bindings[10]);

        // Clears the layout tags on the views this binding writes to, after mapBindings has used
        // them to locate those views.
        editFullName.setTag(null);
        editNickname.setTag(null);
        rootScroll = (ScrollView) bindings[0];
        rootScroll.setTag(null);

        // Attaches this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x4 alone already makes every mask test in
            // executeBindings pass.
            dirtyFlags = 0x4L;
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
        // Only the viewModel variable is handled; any other id returns false and changes nothing.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((HomeViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model bit so executeBindings fetches the new model's LiveData and moves
            // observation away from the old model's LiveData.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only registered slot, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserDetails((MutableLiveData<UserDetails>) object, fieldId);
    }

    private boolean onChangeUserDetails(MutableLiveData<UserDetails> liveData, int propertyId) {
        // Only whole-object notifications mark the binding dirty; any other property id returns
        // false and leads to no rebind.
        if (propertyId == BR._all) {
            synchronized (this) { dirtyFlags |= 0x1L; }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass and is not lost.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }

        // Dirty bits: 0x1 user details, 0x2 view model, 0x4 full rebind
        HomeViewModel viewModel = this.viewModel;
        String displayNameStr = null;
        String nicknameStr = null;

        // Any of the three bits triggers a fresh read; with a null model, a null LiveData or no
        // value yet, both strings stay null.
        if ((dirtyFlags & 0x7) != 0) {
            MutableLiveData<UserDetails> liveData = viewModel != null ? viewModel.getUserDetailsLiveData() : null;
            // Re-registering slot 0 drops the observer on any earlier LiveData, so only the
            // current model's user details reach onFieldChange.
            updateLiveDataRegistration(0, liveData);
            UserDetails user = liveData != null ? liveData.getValue() : null;
            if (user != null) {
                nicknameStr = user.getNickname();
                displayNameStr = user.getDisplayName();
            }
        }

        // Uses the same mask as the read above, so the texts are written whenever they were
        // recomputed, and written as null when no user is loaded.
        if ((dirtyFlags & 0x7) != 0) {
            TextViewBindingAdapter.setText(editFullName, displayNameStr);
            TextViewBindingAdapter.setText(editNickname, nicknameStr);
        }
    }
}
