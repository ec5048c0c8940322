/*
 * Shows the user's referral code and shares an invite message through WhatsApp. onCreate injects
 * the factories, builds both view models, sets up the toolbar, and then wires the observers. User
 * details fill the referral field. Each invite link that getInviteLink emits is combined with the
 * current invite code into a message and sent as a WhatsApp intent. When no app can take the
 * intent, a snackbar error is shown instead.
 */
package com.bratatia.chaturdroid.feature.ui.earnmore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModel
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModelFactory
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.UiUtils

import dagger.android.AndroidInjection

import java.net.URLEncoder

import javax.inject.Inject

class InviteAndEarnActivity : BaseActivity() {

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var friendsVMFactory: InviteFriendsViewModelFactory

    lateinit var friendsViewModel: InviteFriendsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the factories are read below, because the lateinit fields would
        // otherwise throw UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_invite_and_earn)


        // Both models are scoped to this activity, so a recreated activity gets back the same
        // instances.
        homeViewModel =
            ViewModelProviders.of(this,homeViewModelFactory).get(HomeViewModel::class.java)

        friendsViewModel =
            ViewModelProviders.of(this,friendsVMFactory).get(InviteFriendsViewModel::class.java)


        AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this,AppResources.color.colorPrimaryDark))

        // The title is set on the toolbar itself before it becomes the support action bar.
        findViewById<Toolbar>(AppResources.id.toolbar)?.setTitle(AppResourceIds.string.title_invite_earn)
        setSupportActionBar(findViewById(AppResources.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null user detail sets the text to null, which leaves the referral field empty.
        homeViewModel.userDetailsLiveData.observe(this, Observer{
            findViewById<TextView>(AppResources.id.tvReferral).
                text = it?.inviteCode
        })

        findViewById<Button>(AppResources.id.buttonInviteFriends)?.setOnClickListener {
            friendsViewModel.inviteContact()

        }

        findViewById<TextView>(AppResources.id.textView30)?.text =
            HtmlCompat.fromHtml(getString(AppResourceIds.string.invite_earn_explain),HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Every emission launches the share intent straight away, and a null result or link gives
        // an empty link in the message.
        friendsViewModel.getInviteLink().observe(this, Observer { result->

            val link = result?.first


                // The invite code is read from the current value, so it is left out if user details
                // have not arrived yet.
                val message = getString(
                    AppResourceIds.string.invite_friend_msg,homeViewModel.userDetailsLiveData.value?.inviteCode?.toUpperCase().orEmpty(),
                    link.orEmpty()
                )


               // The message is URL-encoded so that spaces, line breaks or an ampersand cannot
               // split the query. For example, "Join now" becomes "Join+now".
               val  url = "whatsapp://send?text=${URLEncoder.encode(message, "UTF-8")}&source=Chatur&data=Chatur"
               val intent =   Intent(Intent.ACTION_VIEW)
               intent.data = Uri.parse(url)
                // resolveActivity returns null when nothing handles the whatsapp scheme. Calling
                // startActivity in that case would throw ActivityNotFoundException, so the code
                // logs and shows a snackbar instead.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    AppLogger.log("TAG","No Intent available to handle action")
                    UiUtils.showErrorSnackbar(this@InviteAndEarnActivity,
                        getString(AppResourceIds.string.whatsapp_not_installed))
                }



        })

        observeViewModel(friendsViewModel)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            // The up arrow enabled in onCreate arrives with this id. It is treated as a back press
            // and consumed by returning true.
            if(item.itemId == android.R.id.home) {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }



}
