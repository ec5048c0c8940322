/*
 * Declares typed references to the edit-profile views and a HomeViewModel slot that a subclass
 * fills and binds. The subclass finds each view in the inflated hierarchy and hands it to the
 * constructor, which keeps it in a final field so callers can reach views without looking them up.
 * The subclass also implements setViewModel, which stores the model in the shared protected field
 * and schedules a rebind. Of these views, only the full-name and nickname edit texts receive
 * values from the model; the others carry no bound data.
 */
package com.bratatia.chaturdroid.feature.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel;
import com.bratatia.chaturdroid.feature.widgets.FlatRadioGroup;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FragmentEditProfileBinding extends ViewDataBinding {

    @NonNull
    public final FlatRadioGroup ageRadioGroup;

    @NonNull
    public final RadioButton age13to18Button;

    @NonNull
    public final RadioButton age19to24Button;

    @NonNull
    public final RadioButton age24PlusButton;

    @NonNull
    public final RadioButton age5to8Button;

    @NonNull
    public final RadioButton age9to12Button;

    @NonNull
    public final android.widget.Button buttonSave;

    @NonNull
    public final com.hbb20.CountryCodePicker countryCodePicker;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

    // On each rebind in the subclass this receives the user's display name, or null when no model
    // or no user is loaded.
    @NonNull
    public final android.widget.EditText editFullName;

    // Receives the user's nickname the same way as editFullName, including null when no user is
    // available.
    @NonNull
    public final android.widget.EditText editNickname;

    @NonNull
    public final android.widget.EditText editCarrierNumber;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final android.widget.TextView labelFullName;

    @NonNull
    public final android.widget.TextView labelNickName;

    @NonNull
    public final android.widget.TextView labelPaytmNo;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout2;

    @NonNull
    public final android.widget.TextView textView5;

    @NonNull
    public final android.widget.TextView tvNicknameInst;

    @NonNull
    public final android.widget.TextView tvPaytmInst;

    @NonNull
    public final android.widget.ImageView validPhoneIcon;

    // Shared with the subclass: setViewModel writes it and executeBindings reads it, so
    // getViewModel returns the last model passed in, or null before any.
    protected HomeViewModel viewModel;

    // localFieldCount sets how many observed-field slots the base class reserves; the edit-profile
    // subclass passes 1, for its single LiveData. Several parameters share a type, such as three
    // label TextViews and two ConstraintLayouts, so arguments passed in the wrong order still
    // compile but wire the wrong views to the wrong fields.
    protected FragmentEditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount,
            @NonNull FlatRadioGroup ageRadioGroup, @NonNull RadioButton age13to18Button,
            @NonNull RadioButton age19to24Button, @NonNull RadioButton age24PlusButton,
            @NonNull RadioButton age5to8Button, @NonNull RadioButton age9to12Button,
            @NonNull android.widget.Button buttonSave, @NonNull com.hbb20.CountryCodePicker countryCodePicker,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout2, @NonNull android.widget.EditText editFullName,
            @NonNull android.widget.EditText editNickname, @NonNull android.widget.EditText editCarrierNumber,
            @NonNull androidx.constraintlayout.widget.Guideline guideline, @NonNull android.widget.TextView labelFullName,
            @NonNull android.widget.TextView labelNickName, @NonNull android.widget.TextView labelPaytmNo,
            @NonNull androidx.constraintlayout.widget.ConstraintLayout linearLayout2, @NonNull android.widget.TextView textView5,
            @NonNull android.widget.TextView tvNicknameInst, @NonNull android.widget.TextView tvPaytmInst, @NonNull android.widget.ImageView validPhoneIcon) {
        super(bindingComponent, root, localFieldCount);
        this.ageRadioGroup = ageRadioGroup;
        this.age13to18Button = age13to18Button;
        this.age19to24Button = age19to24Button;
        this.age24PlusButton = age24PlusButton;
        this.age5to8Button = age5to8Button;
        this.age9to12Button = age9to12Button;
        this.buttonSave = buttonSave;
        this.countryCodePicker = countryCodePicker;
        this.constraintLayout2 = constraintLayout2;
        this.editFullName = editFullName;
        this.editNickname = editNickname;
        this.editCarrierNumber = editCarrierNumber;
        this.guideline = guideline;
        this.labelFullName = labelFullName;
        this.labelNickName = labelNickName;
        this.labelPaytmNo = labelPaytmNo;
        this.linearLayout2 = linearLayout2;
        this.textView5 = textView5;
        this.tvNicknameInst = tvNicknameInst;
        this.tvPaytmInst = tvPaytmInst;
        this.validPhoneIcon = validPhoneIcon;
    }

    // An implementation must store the model in viewModel and request a rebind; null is accepted,
    // and the bound text fields then receive null.
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    // Reads the field without locking; it can be null before setViewModel is called or after null
    // is passed.
    @Nullable
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
