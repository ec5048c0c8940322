/*
 * Runs one quiz round on screen. It reads the challenge from the launching intent, passes it to
 * RunningQuizViewModel, then reacts to that model's LiveData streams to swap question and result
 * fragments, update points, the progress bars and the question counter, and play sounds.
 * HomeViewModel supplies the user's own avatar and name once, and the opponent comes from
 * splitting the challenge's players. When quizFinished turns true, the activity picks one of two
 * result screens, fills its intent from the current points and challenge, starts it and finishes.
 * The SoundPool built in onCreate follows the lifecycle: it pauses, resumes and is released in
 * onDestroy.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import java.io.Serializable
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.model.QuestionResult
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.model.enums.QuizState
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity
import com.bratatia.chaturdroid.feature.ui.quizresults.WaitingFriendResultActivity
import com.bratatia.chaturdroid.feature.ui2.ChallengeHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_quiz.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class QuizActivity : BaseActivity() {

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    @Inject
    lateinit var runningQuizModelFactory: RunningQuizModelFactory

    @Inject
    lateinit var contactsRepository: ContactRepository

    private lateinit var runningQuizViewModel: RunningQuizViewModel

    private lateinit var homeViewModel: HomeViewModel

    private var soundPool: SoundPool? = null

    private var audioManager: AudioManager? = null

    /**
     * Becomes true only when the background sample loads with status 0; until then both play
     * methods do nothing.
     */
    private var soundLoaded = false

    /**
     * Stays 0 when soundPool is null, because of the ?: 0 fallback in initSounds.
     */
    private var backgroundSoundId = 0

    private var answerSoundId = 0

    /**
     * Ratio of the current stream volume to its maximum, used for both channels; for example,
     * index 6 of 15 gives 0.4.
     */
    private var volume = 0f

    private var challengeResponse: ChallengeResponse? = null

    private val logTag = "QuizActivity"

    private val maxStreams = 5

    private val audioStreamType = AudioManager.STREAM_MUSIC


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before the ViewModelProviders calls below, or reading the
        // lateinit factories throws.
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_quiz)
        // FLAG_SECURE blocks screenshots and display on non-secure screens for the whole quiz.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        runningQuizViewModel =
            ViewModelProviders.of(this, runningQuizModelFactory).get(RunningQuizViewModel::class.java)
        homeViewModel = ViewModelProviders.of(this, homeViewModelFactory).get(HomeViewModel::class.java)
        observeViewModels()
        // Null when the extra is missing; the view model then never gets the challenge and the
        // opponent views stay empty.
        challengeResponse = intent.getParcelableExtra("key_challenge")
        challengeResponse?.let {
            runningQuizViewModel.onChallengeLoaded(it)
        }
        bindOpponent()
        // The time bar counts down from 11000, the same maximum the elapsedTime observer sets.
        progressBarTime.max = 11000
        // Falls back to 7 when the challenge, its quiz or its question list is absent.
        val size : Int = challengeResponse?.quiz?.questions?.size ?: 7
        questionsProgressBar.max = size
        progressBarTime.progress = 0
        questionsProgressBar.progress = 0
        initSounds()


    }


    /**
     * Uses the second player returned by splitPlayers. The name is the display name, else the
     * nickname. When both are null but a phone number exists, the local contact name is looked up
     * off the main thread and then set on the UI thread.
     */
    private fun bindOpponent() {
        challengeResponse?.let { res ->
            res.challenge?.let { ch ->
                // the second player of the split is the opponent
                ChallengeHelper.splitPlayers(
                    ch,
                    runningQuizViewModel.currentUserId
                ).second?.let {
                    GlideApp.with(baseContext).load(it.photoUrl)
                        .apply(RequestOptions.circleCropTransform().dontAnimate().placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
                            .error(AppResourceIds.DrawableRes.ic_def_user_red)).into(image_opponent)
                    val name = it.displayName ?: it.nickname
                    name?.let {
                        tv_opponent_name.text = it
                    }
                    if (name == null && it.phoneNumber != null) {
                        doAsync {
                            val contactName = contactsRepository.findContactName(it.phoneNumber!!)
                            uiThread { tv_opponent_name.text = contactName }
                        }
                    }

                }
            }
        }
    }

    /**
     * A null value leaves the self views as they are.
     */
    private fun showSelfDetails(it: UserDetails?) {
        it?.let {
            tv_self_name.text = it.displayName ?: it.nickname
            GlideApp.with(baseContext).load(it.photoUrl)
                .apply(
                    RequestOptions.circleCropTransform()
                        .error(AppResourceIds.DrawableRes.ic_def_user)
                        .placeholder(AppResourceIds.DrawableRes.ic_def_user)
                        .dontAnimate()).into(image_self)
        }
    }

    private fun observeViewModels() {
        observeViewModel(runningQuizViewModel)
        // After the first delivery this observer removes every observer this activity has on
        // userDetailsLiveData, so self details are bound only once.
        homeViewModel.userDetailsLiveData.observe(this, Observer {
            showSelfDetails(it)
            homeViewModel.userDetailsLiveData.removeObservers(this)
        })
        runningQuizViewModel.answerSubmitted.observe(this, Observer {
            if (it == true) {
                playAnswerSound()
            }
        })
        runningQuizViewModel.currentQuestion.observe(this, Observer {
            it?.let {
                // Every existing fragment, including a previous QuestionResultFragment, is removed
                // in its own transaction before the new question is placed.
                for (frag in supportFragmentManager.fragments) {
                    supportFragmentManager?.beginTransaction()?.remove(frag)?.commit()
                }
                supportFragmentManager.beginTransaction()
                    .replace(AppResources.id.question_container, QuestionDisplayFragment.newInstance(it))
                    .commit()
            }
        })
        runningQuizViewModel.challengerPoints.observe(this, Observer {
            it?.let {
                tv_self_points?.text = "$it"
            }

        })
        runningQuizViewModel.opponentPoints.observe(this, Observer {
            it?.let {
                tv_opponent_points?.text = "$it"
            }
        })
        runningQuizViewModel.questionResults.observe(this, Observer {
            it?.let { showAnswerResult(it) }
        })
        runningQuizViewModel.remainingQuestions.observe(this, Observer {
            val size : Int = challengeResponse?.quiz?.questions?.size ?: 7
            questionsProgressBar.max = size
            // The emitted value is used both as bar progress and as the position shown in the
            // counter; for example, 3 with 7 questions shows 3 / 7. A null value falls back to 1.
            questionsProgressBar.progress = it ?: 1
            val position =it ?: 1
            val totalQuestions : Int? = challengeResponse?.quiz?.questions?.size
            tv_question_no?.text = "$position / $totalQuestions"
        })
        runningQuizViewModel.elapsedTime.observe(this, Observer {
            progressBarTime?.max = 11000
            // Elapsed milliseconds are turned into remaining time; for example, 3000 elapsed
            // leaves progress at 8000 of 11000.
            progressBarTime?.progress = 11000 - (it?.toInt() ?: 0)
        })
        runningQuizViewModel.quizFinished.observe(this, Observer {
            if (it == true) {
                var resultIntent = Intent(this, QuizResultActivity::class.java)
                // The second player of the split is the opponent, as in bindOpponent.
                val player = ChallengeHelper.splitPlayers(
                    challengeResponse?.challenge, runningQuizViewModel.currentUserId
                ).second
                val challengeState = player?.state ?: QuizState.NOT_STARTED
                // Goes to the waiting screen when an invite link exists or the opponent has not
                // ended. A missing opponent counts as NOT_STARTED, so it also waits.
                if (challengeResponse?.inviteLink != null || challengeState != QuizState.ENDED) {
                    resultIntent = Intent(this, WaitingFriendResultActivity::class.java)
                    resultIntent.putExtra("key_other_phone", player?.phoneNumber)
                    resultIntent.putExtra("key_invite_link", challengeResponse?.inviteLink)
                }
                // Counts as a win only on strictly more points; a tie such as 40 against 40 gives
                // false. Missing points count as 0.
                val result = (runningQuizViewModel.opponentPoints.value?:0) < (runningQuizViewModel.challengerPoints.value?:0)
                resultIntent.putExtra("key_result", result)
                // The opponent is passed only if it is Serializable; otherwise the extra is null.
                resultIntent.putExtra("key_opponent", player as? Serializable)
                val category = challengeResponse?.challenge?.topicTag ?: "Random"
                resultIntent.putExtra("key_category", category)
                resultIntent.putExtra(
                    "key_self_points",
                    (runningQuizViewModel.challengerPoints.value ?: 0).toLong()
                )
                resultIntent.putExtra(
                    "key_opponent_points",
                    runningQuizViewModel.opponentPoints.value?.toLong()
                )
                resultIntent.putExtra("key_challenge", challengeResponse?.challenge as Parcelable)
                // The played flag is stored before the result screen opens.
                AppPreferences.setBoolean(this,AppPreferences.PREF_KEY_QUIZ_PLAYED,true)
                startActivity(resultIntent)
                // Finishing removes the quiz from the back stack, so returning from the results
                // cannot reopen it.
                finish()
            }
        })
    }

    /**
     * super is not called, so the back button never leaves the quiz and only shows a snackbar.
     */
    override fun onBackPressed() {
        UiUtils.showErrorSnackbar(this, "Can't go back during quiz.")
    }

    private fun initSounds() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolumeIndex = audioManager?.getStreamVolume(audioStreamType)
        val maxVolumeIndex = audioManager?.getStreamMaxVolume(audioStreamType)

        // If the current volume index is null, volume becomes 0; for example, 10 of 15 gives about
        // 0.67.
        volume = currentVolumeIndex?.let { it.toFloat() / (maxVolumeIndex?.toFloat() ?: 0f) } ?: 0f
        // While this screen is in front, the hardware volume keys change the music stream that the
        // sounds use.
        setVolumeControlStream(audioStreamType)
        // SoundPool.Builder and AudioAttributes exist only from Lollipop; older devices use the
        // constructor that takes a stream type, with source quality 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttrib = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            val builder = SoundPool.Builder()
            builder.setAudioAttributes(audioAttrib).setMaxStreams(maxStreams)

            this.soundPool = builder.build()
        } else {
            this.soundPool = SoundPool(
                maxStreams,
                audioStreamType,
                0
            )
        }

        // Called once per finished sample load. The flag gates both play methods, so nothing plays
        // before the background sample has loaded; its loop starts once, when that sample is ready.
        soundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (status == 0 && sampleId == backgroundSoundId) {
                soundLoaded = true
                playBackgroundSound()
            }
        }

        // Both loads are started after the listener is set, so the completion callback for the
        // background sample is not missed.
        backgroundSoundId = this.soundPool?.load(this, AppResourceIds.RawRes.gameplay_background, 1) ?:0
        answerSoundId = this.soundPool?.load(this, AppResourceIds.RawRes.answer_select, 1) ?:0

    }

    fun playAnswerSound() {
        val soundEnabled = AppPreferences.getBoolean(this, AppPreferences.PREF_KEY_SOUND_ENABLED, false)
        // Plays once at priority 2, above the background loop's 1, at normal rate; the sound
        // setting is read from preferences on every call and defaults to off.
        if (soundLoaded && soundEnabled) soundPool?.play(answerSoundId, volume, volume, 2, 0, 1f)
    }

    fun playBackgroundSound() {
        val soundEnabled = AppPreferences.getBoolean(this, AppPreferences.PREF_KEY_SOUND_ENABLED, false)
        // Loop -1 repeats the background sample until the pool pauses or is released.
        if (soundLoaded && soundEnabled) soundPool?.play(backgroundSoundId, volume, volume, 1, -1, 1f)
    }

    override fun onPause() {
        // autoPause pauses all active streams, and onResume's autoResume restarts the ones it
        // paused.
        soundPool?.autoPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        soundPool?.autoResume()
    }

    override fun onDestroy() {
        // Releasing frees the native sound resources once the activity is gone; a stopped screen
        // keeps its pool for onResume's autoResume.
        soundPool?.release()
        super.onDestroy()
    }

    /**
     * LOADING shows a progress dialog. SUCCESS hides it and replaces the question with a
     * QuestionResultFragment built from the current question, the returned result and the selected
     * answers. ERROR hides the dialog and shows the response error. Any other status does nothing.
     */
    private fun showAnswerResult(it: Resource<QuestionResult>) {
        when (it.status) {
            LoadState.LOADING -> UiUtils.showProgress(this, "Posting your answer")

            LoadState.SUCCESS -> {
                UiUtils.hideProgress(this)
                // The returned result is written to the log at error level.
                AppLogger.error(logTag, it.data?.data?.toString())
                supportFragmentManager.beginTransaction()
                    .replace(
                        AppResources.id.question_container, QuestionResultFragment.newInstance(
                            runningQuizViewModel.currentQuestion.value,
                            it.data?.data,
                            runningQuizViewModel.selectedAnswers
                        )
                    )
                    .commit()
            }

            LoadState.ERROR -> {
                UiUtils.hideProgress(this)
                UiUtils.showResponseError(this, it.data)
            }

            else -> {
            }
        }
    }
}
