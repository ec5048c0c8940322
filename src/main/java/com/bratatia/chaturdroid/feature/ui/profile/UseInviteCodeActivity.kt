/*
 * Screen where the user types a code and applies it to their account. The code is an invite code
 * by default, or a community join code when the join_community extra is true. onCreate injects
 * dependencies, swaps the labels for community mode and starts observing the view model's result.
 * The Apply button runs submitCode, which either shows an error for empty input or sends a
 * UserDetails carrying just that code to updateUserDetails. handleResult turns the observed states
 * into a progress indicator, a toast followed by closing, or an error message.
 */
package com.bratatia.chaturdroid.feature.ui.profile

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModel
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class UseInviteCodeActivity : BaseActivity() {

    @Inject lateinit var userDetailViewModelFactory: UserDetailsViewModelFactory
    lateinit var userDetailViewModel: UserDetailsViewModel
    /**
     * Read once in onCreate from the intent. It chooses the labels, the empty-input error text,
     * and which UserDetails field carries the code.
     */
    private var joinCommunity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the factory is used below, since the lateinit factory is only set by
        // injection.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_use_invite_code)

        userDetailViewModel = ViewModelProviders.of(this, userDetailViewModelFactory).get(UserDetailsViewModel::class.java)
        // Every Resource the view model posts to result is routed to handleResult while this
        // activity is active.
        userDetailViewModel.result.observe(this, Observer(fun(r: Resource<UserDetails>?) { handleResult(r!!) }))
        joinCommunity = intent.getBooleanExtra("join_community", false)
        // Only community mode rewrites the three labels; otherwise the layout's own texts stay.
        if(joinCommunity) {
            val lblUseInvite: TextView = findViewById(R.id.lblUseInvite)
            lblUseInvite.text = getString(AppResourceIds.StringRes.use_community_join_code)
            val lblUseInviteDesc: TextView = findViewById(R.id.lblUseInviteDesc)
            lblUseInviteDesc.text = getString(AppResourceIds.StringRes.community_join_code_desc)
            val lblEnterInvite: TextView = findViewById(R.id.lblEnterInvite)
            lblEnterInvite.text = getString(AppResourceIds.StringRes.enter_community_join_code)
        }
        val imageButtonBack: ImageButton? = findViewById(R.id.imageButtonBack)
        imageButtonBack?.setOnClickListener { onBackPressed() }
        val buttonApply: Button? = findViewById(R.id.buttonApply)
        buttonApply?.setOnClickListener { submitCode() }
    }

    private fun submitCode() {
        val editInviteCode: EditText = findViewById(R.id.editInviteCode)
        // Null or zero-length text counts as empty. A code of only spaces passes this check and is
        // sent untrimmed.
        if(TextUtils.isEmpty(editInviteCode.text)) {
            val errorId = if(joinCommunity) {
                AppResourceIds.StringRes.err_enter_community_code
            } else {
                AppResourceIds.StringRes.text_enter_invite_code }

            val errorMsg = getString(errorId)
            UiUtils.showErrorSnackbar(this@UseInviteCodeActivity, errorMsg)
        } else {
            val inviteCode = editInviteCode.text.toString()
            val userDetails: UserDetails
            // Exactly one code field is set: joinCode in community mode, inviteCode otherwise.
            if(joinCommunity) {
                userDetails = UserDetails(
                        joinCode = inviteCode)

            } else {
                userDetails = UserDetails(inviteCode = inviteCode)
            }
            userDetailViewModel.updateUserDetails(userDetails)
        }
    }

    private fun handleResult(result: Resource<UserDetails>) {
        // Both terminal states hide the progress shown during LOADING. Any other status is
        // ignored.
        when (result.status) {
            LoadState.LOADING -> UiUtils.showProgress(this@UseInviteCodeActivity, "Setting up...")
            LoadState.SUCCESS -> {
                UiUtils.hideProgress(this@UseInviteCodeActivity)
                // data holds the response wrapper passed on to onCodeApplied.
                onCodeApplied(result.data!!)
            }
            LoadState.ERROR -> {
                UiUtils.hideProgress(this@UseInviteCodeActivity)
                UiUtils.showResponseError(this@UseInviteCodeActivity, result.data)
            }
            else -> {}
        }
    }

    /**
     * Logs the event, confirms with a toast and finishes the activity, returning to whichever
     * screen started it.
     */
    private fun onCodeApplied(result: RequestResponse<UserDetails>) {
        LogManager.log("UseInviteCodeActivity,use_invite_code_done", "Invite code used")
        UiUtils.showToast(this@UseInviteCodeActivity, "Invite code applied successfully")
        finish()
    }
}
