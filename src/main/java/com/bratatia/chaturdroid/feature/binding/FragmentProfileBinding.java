/*
 * Declares typed references to every view in the profile layout and a HomeViewModel slot that a
 * concrete subclass fills and binds. The constructor stores each view the subclass passes in. The
 * subclass then drives a subset of the views from the model: the profile image, name, nickname,
 * points, wins-losses and total texts, the invite button's visibility and the progress bar. The
 * other fields, such as the app-bar buttons, the notification badge and the coin and rupee texts,
 * receive no bound data here and are only exposed as references.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FragmentProfileBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout appBar;

    // Its visibility follows the user's byInvitation flag: it is shown when the flag is false or
    // missing, and also when no user is loaded, because a null flag unboxes to false.
    @NonNull
    public final android.widget.Button inviteButton;

    @NonNull
    public final android.widget.ImageButton drawerButton;

    @NonNull
    public final android.widget.ImageButton editProfileButton;

    @NonNull
    public final android.widget.ImageButton notificationButton;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton changeImageButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout4;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayoutCoin;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayoutEr;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline4;

    // Its visibility follows the model's uploading LiveData; the value can be null when no model
    // or value exists, and it is passed through unchanged.
    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.ImageView imageView18;

    @NonNull
    public final android.widget.ImageView imageView19;

    @NonNull
    public final android.widget.LinearLayout linearLayout11;

    @NonNull
    public final android.widget.LinearLayout linearLayout12;

    @NonNull
    public final android.widget.LinearLayout linearLayout13;

    @NonNull
    public final android.widget.LinearLayout linearLayout3;

    @NonNull
    public final android.widget.LinearLayout linearLayoutPoints;

    @NonNull
    public final android.widget.TextView notificationBadge;

    // Receives the user's points followed by a space, for example 120 becomes "120 "; a missing
    // value becomes "0 ".
    @NonNull
    public final android.widget.TextView pointsText;

    // Loaded from the user's photo URL through ViewExtensions.loadUserImage; the URL is null when
    // no user is loaded.
    @NonNull
    public final android.widget.ImageView profileImage;

    @NonNull
    public final android.widget.TextView coinsText;

    @NonNull
    public final android.widget.TextView textView25;

    @NonNull
    public final android.widget.TextView textView26;

    @NonNull
    public final android.widget.TextView textView8;

    @NonNull
    public final android.widget.TextView textViewRup;

    @NonNull
    public final android.widget.TextView textViewRupees;

    @NonNull
    public final android.widget.TextView textViewWidraw;

    // Set through ViewExtensions.setTextOrHide with the user's display name, which may be null.
    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView givenChatCount;

    // Receives the user's nickname, and on full rebinds also gets the email drawable as a compound
    // icon.
    @NonNull
    public final android.widget.TextView nicknameText;

    @NonNull
    public final android.widget.TextView receivedChatCount;

    @NonNull
    public final android.widget.LinearLayout givenLayout;

    @NonNull
    public final android.widget.LinearLayout receivedLayout;

    // Receives wins and losses as "W - L ", for example 7 wins and 3 losses give "7 - 3 ".
    @NonNull
    public final android.widget.TextView statsText;

    // Written by the subclass's setViewModel and read in its executeBindings; getViewModel exposes
    // the same value.
    protected HomeViewModel viewModel;

    // The parameter order differs from the field order: inviteButton comes after the three image
    // buttons here. Many parameters share a type, so a subclass that passes arguments out of order
    // still compiles but binds data into the wrong views. localFieldCount is the number of
    // observed LiveData slots; the profile subclass passes 2.
    protected FragmentProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout appBar, @NonNull android.widget.ImageButton drawerButton,
            @NonNull android.widget.ImageButton editProfileButton, @NonNull android.widget.ImageButton notificationButton,
            @NonNull android.widget.Button inviteButton, @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton changeImageButton,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout4, @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayoutCoin,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayoutEr, @NonNull androidx.constraintlayout.widget.Guideline guideline4,
            @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.ImageView imageView18, @NonNull android.widget.ImageView imageView19,
            @NonNull android.widget.LinearLayout linearLayout11, @NonNull android.widget.LinearLayout linearLayout12, @NonNull android.widget.LinearLayout linearLayout13,
            @NonNull android.widget.LinearLayout linearLayout3, @NonNull android.widget.LinearLayout linearLayoutPoints,
            @NonNull android.widget.TextView notificationBadge, @NonNull android.widget.TextView pointsText, @NonNull android.widget.ImageView profileImage,
            @NonNull android.widget.TextView coinsText, @NonNull android.widget.TextView textView25, @NonNull android.widget.TextView textView26,
            @NonNull android.widget.TextView textView8, @NonNull android.widget.TextView textViewRup, @NonNull android.widget.TextView textViewRupees,
            @NonNull android.widget.TextView textViewWidraw, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView givenChatCount,
            @NonNull android.widget.TextView nicknameText, @NonNull android.widget.TextView receivedChatCount, @NonNull android.widget.LinearLayout givenLayout,
            @NonNull android.widget.LinearLayout receivedLayout, @NonNull android.widget.TextView statsText) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.drawerButton = drawerButton;
        this.editProfileButton = editProfileButton;
        this.notificationButton = notificationButton;
        this.inviteButton = inviteButton;
        this.changeImageButton = changeImageButton;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayoutCoin = constraintLayoutCoin;
        this.constraintLayoutEr = constraintLayoutEr;
        this.guideline4 = guideline4;
        this.progressBar = progressBar;
        this.imageView18 = imageView18;
        this.imageView19 = imageView19;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout3 = linearLayout3;
        this.linearLayoutPoints = linearLayoutPoints;
        this.notificationBadge = notificationBadge;
        this.pointsText = pointsText;
        this.profileImage = profileImage;
        this.coinsText = coinsText;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView8 = textView8;
        this.textViewRup = textViewRup;
        this.textViewRupees = textViewRupees;
        this.textViewWidraw = textViewWidraw;
        this.nameText = nameText;
        this.givenChatCount = givenChatCount;
        this.nicknameText = nicknameText;
        this.receivedChatCount = receivedChatCount;
        this.givenLayout = givenLayout;
        this.receivedLayout = receivedLayout;
        this.statsText = statsText;
    }

    // An implementation must store the model in viewModel and request a rebind that re-reads both
    // the user-details and uploading LiveData.
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    // Returns the last model set, or null if none has been set.
    @Nullable
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
