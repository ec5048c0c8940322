/*
 * Edits user details: nickname, full name, phone number and age range. An activity-scoped home
 * view model supplies the current details, which prefill the phone picker and the age buttons. A
 * fragment-scoped user-details view model sends the update and reports its progress. On save, the
 * nickname and phone are checked, a UserDetails is built carrying the nickname only if it changed,
 * and it is sent to that view model. Its result LiveData then drives the progress, success and
 * error feedback.
 */
package com.bratatia.chaturdroid.feature.ui.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hbb20.CountryCodePicker
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.binding.FragmentEditProfileBinding
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.model.enums.AgeRange
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModel
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_profile_edit.*
import javax.inject.Inject

class ProfileEditFragment : Fragment() {

    lateinit var binding: FragmentEditProfileBinding
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    @Inject
    lateinit var userDetailViewModelFactory: UserDetailsViewModelFactory
    lateinit var homeViewModel: HomeViewModel
    lateinit var userDetailViewModel: UserDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the factories are read below, or the lateinit fields throw.
        AndroidSupportInjection.inject(this)
        userDetailViewModel = ViewModelProviders.of(this, userDetailViewModelFactory).get(UserDetailsViewModel::class.java)
        // A retained view model could still hold the last update state; clearing it stops that
        // state replaying when the observer attaches, since null results are ignored.
        userDetailViewModel.result.value = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.fragment_profile_edit, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fetched with the activity as owner, so any fragment of the same activity gets this same
        // instance; activity!! throws if the fragment is detached.
        homeViewModel =
            ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)
        binding.viewModel = homeViewModel
        // Applies the new binding variable at once instead of on the next frame.
        binding.executePendingBindings()

        ccp?.also {
            // Registering the edit text lets the picker validate its contents with the chosen
            // country code; isValidFullNumber and fullNumberWithPlus below rely on this.
            it.registerCarrierNumberEditText(editText_carrierNumber)
        }
        ccp?.setPhoneNumberValidityChangeListener(object : CountryCodePicker.PhoneNumberValidityChangeListener {
            override fun onValidityChanged(isValidNumber: Boolean) {
                // Shows the valid indicator only while the number validates, and dismisses the
                // keyboard once it does.
                valid_phone.visibility = if (isValidNumber) View.VISIBLE else View.GONE
                if (isValidNumber) {
                    context?.let { UiUtils.hideKeyboard(it, editText_carrierNumber) }
                }
            }
        })

        buttonSave?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {

                // Null when no age button is selected; the tag lookup below then falls back to a
                // default.
                val selectedButton = ageRadioGroup.currentSelection
                val nickname = editNickName?.text?.toString()
                // True for null or an empty string, so a missing view also blocks saving;
                // whitespace-only text still passes.
                val nicknameInvalid = TextUtils.isEmpty(nickname)
                if (nicknameInvalid) {
                    (activity as? AppCompatActivity)?.let {
                        UiUtils.showErrorSnackbar(it, getString(AppResourceIds.string.nickname_invalid))
                    }
                    return
                }
                // Only send the nickname when it differs (ignoring case) from the current one
                val changedNickname = if (nickname?.toLowerCase() == homeViewModel.userDetailsLiveData.value?.nickname?.toLowerCase()) {
                    // For example, typing "Sam" when the stored nickname is "sam" gives null here.
                    // If nothing is stored yet, "sam" is compared with null, so the typed nickname
                    // is sent.
                    null
                } else {
                    nickname
                }
                if (ccp?.isValidFullNumber == true) {
                    // The tag text must match an AgeRange constant name exactly, or valueOf throws
                    // IllegalArgumentException.
                    val radioTag = selectedButton?.tag?.toString() ?: AgeRange.L24_PLUS.name
                    val ageRange = AgeRange.valueOf(radioTag)
                    val name = editFullName?.text?.toString()
                    // Includes the leading plus and the country code, taken from the registered
                    // edit text.
                    val phoneNumber = ccp?.fullNumberWithPlus
                    // Completion arrives through the result LiveData observed in
                    // observeViewModels, not through a return value.
                    userDetailViewModel.updateUserDetails(
                        UserDetails(nickname = changedNickname,
                            displayName = name, paytmNumber = phoneNumber,
                        ageRange = ageRange)
                    )
                } else {
                    (activity as? AppCompatActivity)?.apply {
                        UiUtils.showErrorSnackbar(this, "Invalid phone number.")
                    }
                }
            }

        })

        // Runs after the view exists, so viewLifecycleOwner is available and the observers are
        // removed when the view is destroyed.
        observeViewModels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(AppResourceIds.string.title_edit_profile)
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    private fun observeViewModels() {
        userDetailViewModel.result.observe(viewLifecycleOwner, Observer {
            it?.let {
                handleUpdateState(it)
            }
        })

        homeViewModel.userDetailsLiveData.observe(viewLifecycleOwner, Observer {

            // Nothing is prefilled until the details have loaded.
            it ?: return@Observer

            //mobile number
            run {
                // A stored paytmNumber takes precedence over the account phoneNumber.
                val phoneNumber = it.paytmNumber ?: it.phoneNumber
                ccp?.setFullNumber(phoneNumber)
            }

            // A null age range leaves the buttons as they are; saving with none selected then
            // sends L24_PLUS.
            it.ageRange?.let { selectedAgeRange ->
                when (selectedAgeRange) {
                    AgeRange.L05_TO_08 -> {
                        ageRadioGroup?.currentSelection = button58
                    }
                    AgeRange.L09_TO_12 -> {
                        ageRadioGroup?.currentSelection = button912
                    }
                    AgeRange.L13_TO_18 -> {
                        ageRadioGroup?.currentSelection = button1318
                    }
                    AgeRange.L19_TO_24 -> {
                        ageRadioGroup?.currentSelection = button1924
                    }
                    AgeRange.L24_PLUS -> {
                        ageRadioGroup?.currentSelection = button24p
                    }
                    else -> {}
                }
            }
        })
    }

    private fun handleUpdateState(resource: Resource<UserDetails>) {
        // Other statuses are ignored.
        when(resource.status) {
            LoadState.LOADING -> {
                (activity as? AppCompatActivity)?.apply {
                    // The progress indicator stays up until SUCCESS, ERROR or onPause hides it.
                    UiUtils.showProgress(this, "Updating...")
                }
            }

            LoadState.SUCCESS -> {
                (activity as? AppCompatActivity)?.apply {
                    UiUtils.hideProgress(this)
                }
                (activity as? AppCompatActivity)?.let {
                    UiUtils.showSnackbar(it, getString(AppResourceIds.string.profile_update_success))
                }
            }

            LoadState.ERROR -> {
                (activity as? AppCompatActivity)?.apply {
                    UiUtils.hideProgress(this)
                }

                (activity as? AppCompatActivity)?.apply {
                    // Receives the resource's data instead of a separate error message.
                    UiUtils.showResponseError(this, resource.data)
                }
            }
            else -> {}
        }
    }

    companion object Factory {
        /**
         * Takes no arguments, so nothing is put into the fragment's arguments bundle.
         */
        fun newInstance(): ProfileEditFragment {
            return ProfileEditFragment()
        }
    }

    override fun onPause() {
        (activity as? AppCompatActivity)?.apply {
            // Hides the progress indicator so it does not stay on screen if the user leaves during
            // an update.
            UiUtils.hideProgress(this)
        }
        super.onPause()
    }
}
