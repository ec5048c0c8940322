/*
 * Shows the waiting screen before a challenge quiz and starts the quiz once the challenge is
 * ready. onCreate injects dependencies and builds two view models, then takes one of two paths.
 * With an extra_challenge_id it fetches that challenge; without one it submits a new challenge
 * built from the intent extras. challengeResult drives the screen: loading shows the waiting
 * texts, success binds the opponent and decides when to start, and error passes null to
 * scheduleStart. A non-null startEvent plays a countdown video and then opens QuizActivity, while
 * a null startEvent closes the screen. homeViewModel.userDetailsLiveData fills in the user's own
 * card.
 */
package com.bratatia.chaturdroid.feature.ui.challenge

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.quiz.QuizActivity
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.chaturdroid.common.R as AppR
import dagger.android.AndroidInjection
import javax.inject.Inject

class StartingQuizActivity : BaseActivity() {

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    @Inject
    lateinit var startingQuizViewModelFactory: StartingQuizViewModelFactory
    /**
     * Both view models are assigned in onCreate after injection, because their factories are
     * lateinit fields filled by AndroidInjection.inject. Reading either view model earlier throws.
     */
    lateinit var startingQuizViewModel: StartingQuizViewModel
    lateinit var homeViewModel: HomeViewModel
    /**
     * Used as the log tag and as the screen class name reported to analytics.
     */
    private val tag: String = "StartingQuizActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_starting_quiz)
        startingQuizViewModel = ViewModelProviders.of(this, startingQuizViewModelFactory).get(StartingQuizViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this, homeViewModelFactory).get(HomeViewModel::class.java)

        setupBackgroundImage()
        observeViewModels()
        // showWaitingState reads opponent_type and extra_challenge_id from the intent to choose
        // the waiting texts.
        showWaitingState()
        val category = intent.getStringExtra("Category")
        val bundle = Bundle()
        val challengeId = intent.getStringExtra("extra_challenge_id")
        // A present id means an existing challenge, which is fetched and logged as
        // "invited_link_or_pending". Otherwise a new challenge is created from the extras.
        if (challengeId != null) {
            // dismissChallengeNotification is called here with the incoming id and again with the
            // challenge id when startEvent delivers a response.
            startingQuizViewModel.dismissChallengeNotification(challengeId)

            startingQuizViewModel.fetchChallenge(challengeId)
            findViewById<TextView>(R.id.tv_bottom_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bottom_desc).setText(AppR.string.challenge_starting_in)
            findViewById<Button>(R.id.waiting_friend).setText(AppR.string.fetching_details)
            bundle.run {
                putString(FirebaseAnalytics.Param.ITEM_ID, challengeId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, "challenge")
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "invited_link_or_pending")
            }
        } else {
            // A missing opponent_type falls back to RANDOM. ChallengeType.valueOf throws
            // IllegalArgumentException for any string that is not a constant name.
            val opponentType = intent.getStringExtra("opponent_type") ?: ChallengeType.RANDOM.name
            val challengeType = ChallengeType.valueOf(opponentType)
            val opponentId = intent.getStringExtra("opponent_id")
            val opponentPhone = intent.getStringExtra("opponent_phone")
            // The country code always gets "_IN" appended; for example, a code of "hi" becomes
            // "hi_IN".
            val locale = LocaleHelper.getCountryCode(this) + "_IN"

            // topicTag is null when there is no Category extra. playCountdownThenStart fills it
            // from the same extra if the returned challenge still lacks it.
            startingQuizViewModel.submitChallenge(Challenge(type = challengeType, topicTag = category, lang = locale, challengedId = opponentId, phoneNumber = opponentPhone))

            bundle.apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, "challenge")
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, intent.getStringExtra("opponent_type") ?: ChallengeType.RANDOM.name)
            }
        }
        mFirebaseAnalytics.logEvent("start_challenge", bundle)
        mFirebaseAnalytics.setCurrentScreen(this, tag, "StartingQuizActivity")
        // Only Resources.NotFoundException is caught; the failure is logged and the background is
        // left unchanged.
        try {
            val image = findViewById<View>(R.id.startingQuizBg1)
            val drawable = AppCompatResources.getDrawable(this, AppR.drawable.starting_quiz_bg_1)
            image.background = drawable
        } catch (e: Resources.NotFoundException) {
            AppLogger.logError(tag, "Drawable not found", e)
        }
    }

    private fun observeViewModels() {
        observeViewModel(startingQuizViewModel)
        startingQuizViewModel.challengeResult.observe(
            this
            , Observer {
                // The !! means a null Resource posted to challengeResult throws here.
                handleChallengeResult(it!!)
            })

        // A non-null response starts the countdown; null closes the screen without starting a
        // quiz.
        startingQuizViewModel.startEvent.observe(this, Observer {
            if (it != null) {
                playCountdownThenStart(it)
                // The !! throws if the response has no challenge or the challenge has no id, after
                // the countdown video has already started.
                startingQuizViewModel.dismissChallengeNotification(it.challenge?.id!!)
            } else finish()
        })

        homeViewModel.userDetailsLiveData.observe(this, Observer {
            bindSelfDetails(it)
        })
    }

    /**
     * Plays the packaged raw countdown video through an android.resource URI. When playback
     * completes, it launches QuizActivity if the response is non-null, and finishes this screen in
     * either case.
     */
    private fun playCountdownThenStart(response: ChallengeResponse?) {
        val path =
            "android.resource://" + packageName + "/" + R.raw.video_countdown
        val uri = Uri.parse(path)
        val videoView =
            findViewById<VideoView>(R.id.videoView).apply {
                visibility = View.VISIBLE
                setVideoURI(uri)
                bringToFront()
                requestFocus()
                // VideoView draws on a separate surface, and setZOrderOnTop places that surface
                // above the window so the video covers the rest of the layout.
                setZOrderOnTop(true)
                start()
            }
        videoView.setOnCompletionListener {
            if (response != null) {
                UiUtils.showToast(this, "Quiz Starting..")
                val quizIntent = Intent(this, QuizActivity::class.java)
                response.challenge?.let {
                    // This mutates the response's own challenge object before it is placed in the
                    // quiz intent under key_challenge.
                    if (it.topicTag == null) {
                        it.topicTag = intent.getStringExtra("Category")
                    }
                }
                quizIntent.putExtra("key_challenge", response)
                startActivity(quizIntent)
            }
            finish()
        }
    }

    private fun showWaitingState() {
        findViewById<Group>(R.id.opponent_friend_group).visibility = View.VISIBLE
        findViewById<Group>(R.id.opponent_group).visibility = View.GONE
        // The second assignment wins, so opponent_group ends INVISIBLE: hidden, but still taking
        // up its layout space.
        findViewById<Group>(R.id.opponent_group).visibility = View.INVISIBLE
        val opponentType =
            intent.getStringExtra("opponent_type") ?: ChallengeType.RANDOM.name
        // For example, INVITED shows the friend-waiting description, while RANDOM hides the
        // description and sets the button text to the random-opponent wait text.
        if (opponentType != ChallengeType.RANDOM.name) {
            findViewById<TextView>(R.id.tv_bottom_desc).setText(AppR.string.waiting_friend_description)
            findViewById<TextView>(R.id.tv_bottom_desc).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_bottom_desc).visibility = View.GONE
            findViewById<Button>(R.id.waiting_friend).setText(AppR.string.waiting_for_opponent)
        }
        // Fetching an existing challenge overrides whichever button text was chosen above.
        if (intent.getStringExtra("extra_challenge_id") != null) {
            findViewById<Button>(R.id.waiting_friend).setText(AppR.string.fetching_details)
        }
    }

    /**
     * The countdown is paused only if it is playing, before the superclass handles the pause.
     */
    override fun onPause() {
        val videoView = findViewById<VideoView>(R.id.videoView)
        if (videoView.isPlaying) {
            videoView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val videoView = findViewById<VideoView>(R.id.videoView)
        // resume is called on every resume, whether or not the countdown has ever been started.
        videoView.resume()
    }

    /**
     * Null details are ignored. The name shows displayName, falling back to nickname. The location
     * line shows nickname only when displayName exists; for example, displayName null and nickname
     * "ravi" shows "ravi" once, as the name.
     */
    private fun bindSelfDetails(it: UserDetails?) {
        if (it != null) {
            // Start the delayed transition
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayoutView))

            findViewById<TextView>(R.id.tv_self_name).text = (it.displayName ?: it.nickname)
            if(it.displayName != null) {
                findViewById<TextView>(R.id.tv_self_loc).text = it.nickname
            }
            findViewById<TextView>(R.id.tv_self_level).text = AmountFormatter.formatAgeRange(this, it.ageRange)
            // Loads the photo into a circular crop, with the default icon shown while loading and
            // on failure.
            Glide.with(this).load(it.photoUrl).apply(
                RequestOptions.circleCropTransform().placeholder(AppR.drawable.ic_def_user)
                    .error(AppR.drawable.ic_def_user)
            ).into(findViewById<ImageView>(R.id.image_self))
        }
    }

    /**
     * Same binding rules as the self card, but it first swaps the waiting group for the opponent
     * group and uses the red default icon. A null opponent leaves the waiting group showing.
     */
    private fun bindOpponentDetails(it: UserDetails?) {
        if (it != null) {
            // Start the delayed transition
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayoutView))

            findViewById<Group>(R.id.opponent_friend_group).visibility = View.GONE
            findViewById<Group>(R.id.opponent_group).visibility = View.VISIBLE
            if(it.displayName != null) {
                findViewById<TextView>(R.id.opponent_location).text = it.nickname
            }
            findViewById<TextView>(R.id.tv_opponent_name).text = it.displayName ?: it.nickname
            findViewById<TextView>(R.id.tv_opponent_level).text =
                AmountFormatter.formatAgeRange(this, it.ageRange)
            Glide.with(this).load(it.photoUrl).apply(
                RequestOptions.circleCropTransform().placeholder(AppR.drawable.ic_def_user_red)
                    .error(AppR.drawable.ic_def_user_red)
            ).into(findViewById<ImageView>(R.id.image_opponent))
        }
    }

    /**
     * Hands the drawable already set on imageView to UiUtils.loopAnimation along with that view.
     */
    private fun setupBackgroundImage() {
        val drawable = findViewById<ImageView>(R.id.imageView).drawable
        UiUtils.loopAnimation(drawable, findViewById<ImageView>(R.id.imageView))
    }

    /**
     * Any status other than LOADING, SUCCESS and ERROR is ignored.
     */
    private fun handleChallengeResult(it: Resource<ChallengeResponse>) {
        when (it.status) {
            LoadState.LOADING -> {
                showWaitingState()
            }
            LoadState.SUCCESS -> {
                UiUtils.hideProgress(this)
                bindChallengeData(it.data)
                mFirebaseAnalytics.logEvent("challenge_started", Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, "challenge")
                })
            }
            LoadState.ERROR -> {
                UiUtils.hideProgress(this)
                UiUtils.showResponseError(this, it.data)
                // On error, null is passed to scheduleStart, just as bindChallengeData passes a
                // ready response.
                startingQuizViewModel.scheduleStart(null)
                mFirebaseAnalytics.logEvent("challenge_cant_start", Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, "challenge")
                    // msg_key is null when the error carries no data.
                    putString("msg_key", it.data?.mesgKey)
                })
            }
            else -> {}
        }
    }

    /**
     * super is never called, so the back button cannot leave this screen; it only shows a
     * snackbar.
     */
    override fun onBackPressed() {
        UiUtils.showErrorSnackbar(this, "Can't go back during quiz.")
    }

    /**
     * Decides how the start happens. With both quiz and challenged present, the start goes through
     * scheduleStart. With a quiz but no challenged, or with no quiz, the response goes straight to
     * startEvent. Missing data sends null, which finishes the screen. For example, a quiz with a
     * null challenged starts at once and leaves the waiting card in place.
     */
    private fun bindChallengeData(data: RequestResponse<ChallengeResponse>?) {
        AppLogger.log(tag, data?.data?.toString() ?: "No Data")
        data?.data?.let {
            bindOpponentDetails(it.challenged)
            if (it.quiz != null) {
                if (it.challenged != null) startingQuizViewModel.scheduleStart(it)
                else
                    startingQuizViewModel.startEvent.value = it
            } else startingQuizViewModel.startEvent.value = it
        } ?: let {
            // This let runs on the activity itself; data?.data is null on this path, so startEvent
            // receives null.
            startingQuizViewModel.startEvent.value = data?.data
        }
    }
}
