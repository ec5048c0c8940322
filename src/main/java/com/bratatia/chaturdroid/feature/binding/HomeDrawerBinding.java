/*
 * Holds non-null references to the six views of the drawer layout, set once by the subclass
 * constructor and final from then on. It also holds a nullable HomeViewModel, which the subclass's
 * setViewModel fills. The view fields are public, so screens reach them directly without looking
 * them up by id. The view model is protected and read through getViewModel.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;

/**
 * Typed handle on the navigation drawer's views plus the HomeViewModel; FragmentDrawer fills the
 * views itself.
 */
public abstract class HomeDrawerBinding extends ViewDataBinding {

    /**
     * Final and non-null: the subclass must find every one of these views in the inflated layout
     * before calling this constructor.
     */
    @NonNull
    public final RecyclerView drawerList;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView tvNavNickname;

    @NonNull
    public final TextView tvNavUserName;

    @NonNull
    public final TextView versionText;

    /**
     * Null until setViewModel runs; getViewModel returns it unchanged.
     */
    @Nullable
    protected HomeViewModel viewModel;

    /**
     * localFieldCount tells the base class how many observable fields the subclass watches; the
     * implementation passes 0.
     */
    protected HomeDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount,
            @NonNull RecyclerView drawerList, @NonNull Guideline guidelineEnd, @NonNull ImageView profileImage,
            @NonNull TextView tvNavNickname, @NonNull TextView tvNavUserName, @NonNull TextView versionText) {
        // The base constructor runs first, so the view fields are still unset during it.
        super(bindingComponent, root, localFieldCount);
        this.drawerList = drawerList;
        this.guidelineEnd = guidelineEnd;
        this.profileImage = profileImage;
        this.tvNavNickname = tvNavNickname;
        this.tvNavUserName = tvNavUserName;
        this.versionText = versionText;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
