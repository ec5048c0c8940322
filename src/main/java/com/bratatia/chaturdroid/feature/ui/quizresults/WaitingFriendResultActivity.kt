/*
 * Shows the player's own score while they wait for a friend's quiz result, then either forwards to
 * the result screen or, after a delay, opens WhatsApp with an invite message. onCreate first
 * copies the intent extras into fields. If the passed challenge has an id, it watches that
 * challenge through the view model; otherwise it schedules the invite at once. The observer takes
 * the invite path while the challenged player has not started and the result path once the
 * opponent has ended, and it disposes the load subscription in both cases. The delayed invite task
 * is kept in a field so that onDestroy can cancel it.
 */
package com.bratatia.chaturdroid.feature.ui.quizresults

import java.io.Serializable
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.enums.QuizState
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModel
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.ChallengeHelper
import dagger.android.AndroidInjection
import java.net.URLEncoder
import javax.inject.Inject

class WaitingFriendResultActivity : BaseActivity() {

    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory
    lateinit var userChallengesViewModel: UserChallengesViewModel

    /**
     * Holds the pending invite task so onDestroy can remove it from the handler; it stays null
     * when no invite was scheduled.
     */
    private var redirectTask: Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * posted invite task runs on the UI thread.
     */
    private val handler: Handler = Handler()
    private var inviteLink: String? = null
    private var otherPhone: String? = null
    private var category: String? = null
    private var selfPoints: Int? = null
    private var challenge: Challenge? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_waiting_friend_result)

        userChallengesViewModel = ViewModelProviders.of(this, userChallengesVMFactory).get(UserChallengesViewModel::class.java)

        this.inviteLink = intent.getStringExtra("key_invite_link")
        this.otherPhone = intent.getStringExtra("key_other_phone")
        this.category = intent.getStringExtra("key_category")
        // The score arrives as a Long and is narrowed to Int; a missing extra yields 0.
        this.selfPoints = intent.getLongExtra("key_self_points", 0).toInt()
        this.challenge = intent.getParcelableExtra("key_challenge")

        findViewById<TextView>(AppResources.ViewIds.tv_self_points)?.text = "${selfPoints} "

        findViewById<Button>(AppResources.ViewIds.button_new_quiz)?.setOnClickListener {
            val intent = Intent(this@WaitingFriendResultActivity, HomeActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task, so Home becomes its only
            // screen and Back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }


        // The elvis branch runs only when the challenge or its id is null, because loadChallenge
        // returns Unit, which is never null.
        challenge?.id?.let {
            loadChallenge(it)
        } ?: scheduleWhatsAppInvite()
    }

    private fun loadChallenge(id: String){
        observeViewModel(userChallengesViewModel)
        val subscription = userChallengesViewModel.loadChallenge(id)
        // Emissions that match neither branch leave the subscription alive, so the screen keeps
        // waiting for the next update.
        userChallengesViewModel.challengeLiveData.observe(this, Observer { challenge ->
            val (_, opponent) = ChallengeHelper.splitPlayers(challenge, userChallengesViewModel.authenticator.getCurrentUserId())

            // This tests the challenged player's state directly, not the opponent from
            // splitPlayers, and it is checked before the ended case.
            if(challenge?.challenged?.state == QuizState.NOT_STARTED){
                scheduleWhatsAppInvite()
                if(!subscription.isDisposed)subscription.dispose()
            }
            else if(opponent?.state == QuizState.ENDED){
                openQuizResult(challenge!!)
                if(!subscription.isDisposed)subscription.dispose()
            }
        })
    }

    private fun openQuizResult(challenge: Challenge){
        val intent = Intent(this, QuizResultActivity::class.java)
        val (self, opponent) = ChallengeHelper.splitPlayers(challenge, userChallengesViewModel.authenticator.getCurrentUserId())

        // The flag is true only when own points are strictly greater, with missing points counted
        // as 0; for example, 5 against 5 gives false.
        intent.putExtra("key_result", (opponent?.points ?: 0L) < (self?.points ?: 0L))
        // The safe cast stores null when the challenged player is not Serializable.
        intent.putExtra("key_opponent", challenge.challenged as? Serializable)
        intent.putExtra("key_category", challenge.topicTag ?: "Random")
        intent.putExtra("key_self_points", self?.points ?: 0L)
        intent.putExtra("key_opponent_points", opponent?.points ?: 0L)
        intent.putExtra("key_challenge", challenge as Parcelable)

        startActivity(
            intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ActivityOptions.makeSceneTransitionAnimation(
                this
            ).toBundle() else null
        )
        // Finishing here means Back from the result screen skips this waiting screen.
        finish()
    }

    private fun scheduleWhatsAppInvite(){
        // Without an invite link, nothing is shown and no task is posted.
        inviteLink?: return
        findViewById<TextView>(AppResources.ViewIds.tv_redirection_desc).visibility = View.VISIBLE

        // The message is formatted only when the task runs, using the score, category and link
        // read in onCreate.
        redirectTask = Runnable {
            val text = getString(
                AppResourceIds.StringRes.challenge_friend_msg,
                selfPoints,
                category,
                inviteLink
            )

            // The message goes into a query parameter, so it is form-encoded and its link's own
            // "&" and "?" stay inside it.
            val uri: Uri =
                Uri.parse("whatsapp://send?phone=$otherPhone&text=${URLEncoder.encode(text, "UTF-8")}&source=Chatur&data=Chatur")

            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.data = uri


            val activityOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            } else {
                null
            }
            // resolveActivity returns null when no installed app handles the whatsapp scheme; in
            // that case the call is only logged and this screen stays open.
            if (sendIntent.resolveActivity(packageManager) != null) {
                startActivity(sendIntent, activityOptions)
                finish()
            } else {
                AppLogger.debug("TAG", "No Intent available to handle action")
            }
        }
        // The task runs after 2000 ms, and the redirection text stays visible during that delay.
        handler.postDelayed(redirectTask, 2000)
    }

    override fun onDestroy() {
        // Removing the callback stops a pending invite from launching after the activity is gone.
        handler.removeCallbacks(redirectTask)
        super.onDestroy()
    }
}
