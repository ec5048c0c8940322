/*
 * Binds the profile screen to HomeViewModel and observes two LiveData sources: the user's details
 * and the upload-in-progress flag. Each source, the model itself and a full refresh own one bit in
 * dirtyFlags, set by onFieldChange, setViewModel and invalidateAll. executeBindings takes the bits
 * under the lock, uses masks to decide which source to re-read and which views to write, builds
 * display strings from the user's counters, and pushes them through the text adapter and
 * ViewExtensions helpers. The constructor finishes indexing and untagging views before
 * invalidateAll schedules the first pass.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bratatia.chaturdroid.feature.BR;
import com.bratatia.chaturdroid.feature.R;
import com.bratatia.chaturdroid.feature.ui2.ViewExtensions;
import com.bratatia.chaturdroid.feature.model.UserDetails;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;

@SuppressWarnings({"unchecked", "deprecation", "UnusedDeclaration"})
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Ids here map to indices 9 to 36; indices 1 to 8 are the bound views whose tags the
    // constructor clears, and 0 is the root.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.changeImageButton, 9);
        sViewsWithIds.put(R.id.constraintLayoutCoin, 10);
        sViewsWithIds.put(R.id.linearLayout12, 11);
        sViewsWithIds.put(R.id.imageView18, 12);
        sViewsWithIds.put(R.id.textView25, 13);
        sViewsWithIds.put(R.id.textView26, 14);
        sViewsWithIds.put(R.id.textCoins, 15);
        sViewsWithIds.put(R.id.constraintLayoutEr, 16);
        sViewsWithIds.put(R.id.linearLayout13, 17);
        sViewsWithIds.put(R.id.imageView19, 18);
        sViewsWithIds.put(R.id.textViewWidraw, 19);
        sViewsWithIds.put(R.id.textViewRup, 20);
        sViewsWithIds.put(R.id.textViewRupees, 21);
        sViewsWithIds.put(R.id.constraintLayout4, 22);
        sViewsWithIds.put(R.id.linearLayout3, 23);
        sViewsWithIds.put(R.id.linearLayout11, 24);
        sViewsWithIds.put(R.id.linearLayoutPoints, 25);
        sViewsWithIds.put(R.id.textView8, 26);
        sViewsWithIds.put(R.id.view_received, 27);
        sViewsWithIds.put(R.id.tv_rece_ch_count, 28);
        sViewsWithIds.put(R.id.view_given, 29);
        sViewsWithIds.put(R.id.tv_given_ch_count, 30);
        sViewsWithIds.put(R.id.guideline4, 31);
        sViewsWithIds.put(R.id.appBar, 32);
        sViewsWithIds.put(R.id.btnDrawer, 33);
        sViewsWithIds.put(R.id.btnEditProfile, 34);
        sViewsWithIds.put(R.id.btnNotification, 35);
        sViewsWithIds.put(R.id.notificationBadge, 36);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Receives the sum of wins, losses and draws; unlike the other bound views, it has no public
    // field in the parent class.
    private final android.widget.TextView totalText;
    // Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
    private long dirtyFlags = -1L;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 array slots: the root at 0, bound views at 1 to 8 and id-mapped views at 9 to 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 2 observed slots: 0 for user details and 1 for the uploading flag. The indices
        // must agree with sViewsWithIds; for example R.id.textCoins maps to 15, and bindings[15]
        // becomes coinsText.
        super(bindingComponent, root, 2,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[32],
                (android.widget.ImageButton) bindings[33],
                (android.widget.ImageButton) bindings[34],
                (android.widget.ImageButton) bindings[35],
                (android.widget.Button) bindings[8],
                (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[22],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[16],
                (androidx.constraintlayout.widget.Guideline) bindings[31],
                (android.widget.ProgressBar) bindings[2],
                (android.widget.ImageView) bindings[12],
                (android.widget.ImageView) bindings[18],
                (android.widget.LinearLayout) bindings[24],
                (android.widget.LinearLayout) bindings[11],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.LinearLayout) bindings[23],
                (android.widget.LinearLayout) bindings[25],
                (android.widget.TextView) bindings[36],
                (android.widget.TextView) bindings[7],
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[30],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[28],
                (android.widget.LinearLayout) bindings[29],
                (android.widget.LinearLayout) bindings[27],
                (android.widget.TextView) bindings[5]);

        // Clears the layout tags on every view this binding writes to, after mapBindings has used
        // them to find those views.
        inviteButton.setTag(null);
        progressBar.setTag(null);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        totalText = (android.widget.TextView) bindings[6];
        totalText.setTag(null);
        pointsText.setTag(null);
        profileImage.setTag(null);
        nameText.setTag(null);
        nicknameText.setTag(null);
        statsText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 alone, because that bit is part of every mask tested in executeBindings.
            dirtyFlags = 0x8L;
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
            // The model bit 0x4 is part of both 0xd and 0xe, so executeBindings re-fetches and
            // re-registers both LiveData sources from the new model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by slot, matching the ids passed to updateLiveDataRegistration: 0 for user
        // details, 1 for the uploading flag; any other id is ignored.
        switch (localFieldId) {
            case 0: return onChangeUserDetails((MutableLiveData<UserDetails>) object, fieldId);
            case 1: return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            default: return false;
        }
    }

    private boolean onChangeUserDetails(MutableLiveData<UserDetails> liveData, int propertyId) {
        // Only whole-object notifications set the user bit; any other property id returns false.
        if (propertyId == BR._all) {
            synchronized (this) { dirtyFlags |= 0x1L; }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> liveData, int propertyId) {
        // Only whole-object notifications set the loading bit, which leads to a pass that touches
        // just the progress bar.
        if (propertyId == BR._all) {
            synchronized (this) { dirtyFlags |= 0x2L; }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock lets a change that arrives mid-pass set a fresh bit
        // for the next pass instead of being lost.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; }

        // Dirty bits: 0x1 user details, 0x2 loading state, 0x4 view model, 0x8 full rebind
        HomeViewModel viewModel = this.viewModel;
        // The email icon is applied only on a full rebind; on other passes emailIcon stays 0 and
        // the icon block at the end is skipped.
        long iconFlags = dirtyFlags & 0x8L;
        boolean inviteVisible = false;
        int emailIcon = iconFlags != 0L ? com.bratatia.chaturdroid.core.R.drawable.ic_email : 0;
        String pointsTextStr;
        String totalTextStr;
        String profileImageUrl;
        Boolean loading;
        String statsTextStr;
        String nicknameTextStr;
        String nameTextStr;

        // If no bit is set, every value stays null and none of the write blocks below run, because
        // each one tests a subset of these bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is user 0x1, model 0x4 and full 0x8; a change in only the uploading flag (0x2)
            // skips this block, and the user views are left as they were.
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<UserDetails> liveData = viewModel != null ? viewModel.getUserDetailsLiveData() : null;
                updateLiveDataRegistration(0, liveData);
                UserDetails user = liveData != null ? liveData.getValue() : null;
                Long points;
                Long losses;
                Long draws;
                Long wins;
                Boolean byInvitation;
                if (user != null) {
                    points = user.getPoints();
                    losses = user.getLosses();
                    draws = user.getDraws();
                    nicknameTextStr = user.getNickname();
                    wins = user.getWins();
                    byInvitation = user.getByInvitation();
                    nameTextStr = user.getDisplayName();
                    profileImageUrl = user.getPhotoUrl();
                } else {
                    profileImageUrl = null;
                    points = null;
                    losses = null;
                    draws = null;
                    nicknameTextStr = null;
                    wins = null;
                    byInvitation = null;
                    nameTextStr = null;
                }
                // safeUnbox turns null into 0 or false, so a missing user shows zero counts and
                // the invite button.
                long pointsValue = ViewDataBinding.safeUnbox(points);
                long lossesValue = ViewDataBinding.safeUnbox(losses);
                long drawsValue = ViewDataBinding.safeUnbox(draws);
                long winsValue = ViewDataBinding.safeUnbox(wins);
                boolean invited = ViewDataBinding.safeUnbox(byInvitation);
                pointsTextStr = pointsValue + " ";
                String winsPrefix = winsValue + " - ";
                String winsLosses = winsPrefix + lossesValue;
                statsTextStr = winsLosses + " ";
                // The three longs are added before the space is appended, so 4 wins, 2 losses and
                // 1 draw give "7 ", while statsTextStr above is joined as strings into "4 - 2 ".
                totalTextStr = winsValue + lossesValue + drawsValue + " ";
                inviteVisible = !invited;
            } else {
                pointsTextStr = null;
                statsTextStr = null;
                totalTextStr = null;
                profileImageUrl = null;
                nicknameTextStr = null;
                nameTextStr = null;
            }
            // 0xe is loading 0x2, model 0x4 and full 0x8, so the uploading LiveData is re-read and
            // re-registered only when it or the model changed, or on a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<Boolean> loadingState = viewModel != null ? viewModel.getUploadingLiveData() : null;
                updateLiveDataRegistration(1, loadingState);
                loading = loadingState != null ? loadingState.getValue() : null;
            } else {
                loading = null;
            }
        } else {
            nameTextStr = null;
            pointsTextStr = null;
            nicknameTextStr = null;
            totalTextStr = null;
            profileImageUrl = null;
            statsTextStr = null;
            loading = null;
        }

        // Writes the user-derived views only when they were recomputed; the nulls assigned in the
        // other branches are never applied to the views.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewExtensions.setVisibleIf(inviteButton, Boolean.valueOf(inviteVisible));
            TextViewBindingAdapter.setText(totalText, totalTextStr);
            TextViewBindingAdapter.setText(pointsText, pointsTextStr);
            ViewExtensions.loadUserImage(profileImage, profileImageUrl);
            ViewExtensions.setTextOrHide(nameText, nameTextStr);
            TextViewBindingAdapter.setText(nicknameText, nicknameTextStr);
            TextViewBindingAdapter.setText(statsText, statsTextStr);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // loading can be null when the model, its LiveData or the value is missing, and it is
            // passed to setVisibleIf as is.
            ViewExtensions.setVisibleIf(progressBar, loading);
        }
        if (iconFlags != 0L) {
            // Passes the email drawable as the first icon argument and null as the second.
            ViewExtensions.setCompoundDrawableIcons(nicknameText, Integer.valueOf(emailIcon), (Integer) null);
        }
    }
}
