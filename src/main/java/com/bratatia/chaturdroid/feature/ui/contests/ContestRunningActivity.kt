/*
 * Runs a contest screen. It reads a contest from the launching intent and asks the view model to
 * load it for the current locale. It then draws each question and its answer checkboxes as the
 * view model publishes them. Picking a checkbox disables the options and submits the question id
 * kept in the container's tag plus the option id kept in the checkbox's tag. Observers keep the
 * question counter, a seconds countdown and the load/error state up to date, and on finish they
 * hand the contest to the result screen and close this one. A sound pool plays a looping
 * background track and an answer tone, and it pauses, resumes and releases with the activity
 * lifecycle.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestQuestion
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.hideProgress
import com.bratatia.chaturdroid.feature.ui2.showErrorSnackbar
import com.bratatia.chaturdroid.feature.ui2.showProgress
import com.bratatia.chaturdroid.feature.ui2.showResponseError
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_contest_running.*

class ContestRunningActivity: BaseActivity() {

    // Injected by AndroidInjection in onCreate, so it is set before the view model is obtained.
    @Inject lateinit var runningContestModelFactory: RunningContestViewModelFactory
    // Assigned in onCreate before any observer is attached. onPause and every observer read it.
    private lateinit var runningContestViewModel: RunningContestViewModel

    private val logTag = "ContestRunningActivity"

    // Null when the intent has no "key_contest" extra. Then no contest is loaded, the title is not
    // set, and the counter's total is null.
    private var contest: ContestModel? = null
    private var soundPool: SoundPool? = null
    private var audioManager: AudioManager? = null
    // Only the load listener in initSound sets this to true. Together with the stored preference
    // it gates both play methods.
    private var soundEnabled: Boolean = false

    private val maxStreams = 5
    private val streamType = AudioManager.STREAM_MUSIC
    // Sample ids returned by SoundPool.load, or 0 when the pool is null. The load listener matches
    // against backgroundSoundId.
    private var backgroundSoundId: Int = 0
    private var answerSoundId: Int = 0
    // Current over maximum music-stream volume, fixed once at start. For example, 6 of 15 gives
    // 0.4, used for both channels.
    private var volume: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_contest_running)
        // FLAG_SECURE stops screenshots and screen recording of this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        runningContestViewModel = ViewModelProviders.of(this, runningContestModelFactory)[RunningContestViewModel::class.java]
        // Observers are attached before loadContest runs, so the first emitted question, state and
        // timer values are received.
        observeViewModel()

        contest = intent.getParcelableExtra("key_contest")
        contest?.let {
            // The language code gets "_IN" appended. For example, "hi" becomes "hi_IN".
            runningContestViewModel.loadContest(it, "${LocaleHelper.getLanguage(this)}_IN")
            it.imgUrl?.let {
                GlideApp.with(this)
                        .load(it)
                        .apply(RequestOptions.centerCropTransform()
                                .placeholder(AppResourceIds.drawable.ic_science).error(AppResourceIds.drawable.ic_science))
                        .into(contestImage)
                contestImage.visibility = View.VISIBLE
            }
            contestTitle.text = it.name

            // The counter starts at question 1 of the first question list's size, or 7 when there
            // is no question list.
            questProgressView.text = getString(AppResources.string.question_progress, 1, it.questions?.values?.firstOrNull()?.size ?: 7)
        }

        LogManager.log("$logTag,contest_running","User Playing contest!")

        // Removes any option views left in the layout before the first question renders.
        optionsContainer?.removeAllViews()

        // The countdown shows "00" until the first elapsedTime value arrives.
        timeLeftView.text = String.format("%02d", 0)

        initSound()
    }

    private fun observeViewModel() {
        observeViewModel(runningContestViewModel)

        // Only a true value plays the tone. Null and false are ignored.
        runningContestViewModel.answered.observe(this, Observer {
            if(it==true) playAnswerSound()
        })

        runningContestViewModel.currentQuestion.observe(this, Observer {
            if (it==null)
                return@Observer

            renderQuestion(it)
        })

        runningContestViewModel.responseState.observe(this, Observer {
            handleResponse(it!!)
        })

        runningContestViewModel.remainingCount.observe(this, Observer {
            // A null remaining count shows as 1. The total is the size of the first question list,
            // so remaining 3 with a list of 7 formats as (3, 7).
            val remainingQuestion = it ?: 1
            val totalQuestion = contest?.questions?.values?.firstOrNull()?.size
            questProgressView?.text = getString(AppResources.string.question_progress, remainingQuestion, totalQuestion)

        })

        runningContestViewModel.elapsedTime.observe(this, Observer {
            // Each question runs for 10 seconds; shows the whole seconds left
            val time = (10000 - (it?.toInt() ?: 0)) / 1000
            timeLeftView?.text = String.format("%02d", time)
        })

        runningContestViewModel.finished.observe(this, Observer {
            if (it==true){
                // The result screen gets the community and user ids copied from this activity's
                // own intent, plus the contest. finish() then removes this screen.
                Intent(this@ContestRunningActivity, ContestResultActivity::class.java).apply {
                    putExtra("arg_community_id", this@ContestRunningActivity.intent.getStringExtra("arg_community_id"))
                    putExtra("arg_user_id", this@ContestRunningActivity.intent.getStringExtra("arg_user_id"))
                    // The cast selects the Parcelable overload of putExtra.
                    putExtra("arg_contest", contest as Parcelable)
                }.also {
                    startActivity(it)
                    finish()
                }
            }

        })

    }

    // Stores the question id in optionsContainer.tag, which checkedChangeListener reads later when
    // submitting. The image view is hidden when the question has no image URL.
    private fun renderQuestion(it: ContestQuestion?) {
        tv_question.text = it?.text
        optionsContainer.removeAllViews()
        optionsContainer.tag = it?.id

        val showImage = !TextUtils.isEmpty(it?.imgUrl)
        questionImage.visibility = if (showImage) View.VISIBLE else View.GONE

        it?.imgUrl?.let { imgUrl ->
            GlideApp.with(this)
                    .load(imgUrl)
                    .apply(
                            RequestOptions.fitCenterTransform()
                                    .placeholder(AppResources.drawable.blank)
                                    .error(AppResources.drawable.blank)
                    )
                    .dontAnimate()
                    .into(questionImage)
        }


        // Options appear only when the LiveData returned here emits. Each rendered question adds a
        // new observer tied to this activity's lifecycle. Options are shuffled, so their on-screen
        // order and colours do not follow the model's order.
        runningContestViewModel.loadOptionsAfterDelay(it?.options.orEmpty())
                .observe(this, Observer { options ->
                    optionsContainer.removeAllViews()
                    options?.shuffled()?.forEachIndexed {index, contestOption ->

                        val itemView = layoutInflater.inflate(AppResources.layout.question_options_item, optionsContainer, false) as? CheckBox
                        itemView?.text = contestOption.text
                        itemView?.tag = contestOption.id
                        itemView?.setOnCheckedChangeListener(checkedChangeListener)
                        optionsContainer.addView(itemView)

                        // Screen positions 0 to 3 get red, sky blue, yellow and purple
                        // backgrounds. A fifth or later option falls back to sky blue.
                        when(index) {
                            0 -> itemView?.background = AppCompatResources.getDrawable(this,
                                    AppResourceIds.drawable.flat_red_btn)
                            1 -> itemView?.background = AppCompatResources.getDrawable(this,
                                    AppResourceIds.drawable.flat_sky_blue_btn)
                            2 -> itemView?.background = AppCompatResources.getDrawable(this,
                                    AppResourceIds.drawable.flat_yellow_btn)
                            3 -> itemView?.background = AppCompatResources.getDrawable(this,
                                    AppResourceIds.drawable.flat_purpal_btn)
                            else -> {
                                itemView?.background = AppCompatResources.getDrawable(this,
                                        AppResourceIds.drawable.flat_sky_blue_btn)
                            }
                        }
                    }
                })
    }

    // Runs on any checked change. It disables every option so no further option can be tapped,
    // then submits the question id from the container tag and the option id from the checkbox tag.
    // Either id is null if its tag is not a String.
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, checked ->
        for (i in 0..(optionsContainer.childCount)) {
            (optionsContainer.getChildAt(i) as? CheckBox)?.isEnabled = false
        }
        runningContestViewModel.submitAnswer(optionsContainer.tag as? String, compoundButton.tag as? String)
    }

    // Back navigation is blocked while a contest is running
    override fun onBackPressed() {
        // Only shows a message, so back never leaves this screen.
        showErrorSnackbar("Can't go back during contest playing.")
    }

    private fun initSound() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currAudioVolume = audioManager?.getStreamVolume(streamType)
        val maxAudioVolume = audioManager?.getStreamMaxVolume(streamType)
        // With no audio manager, the volume is 0.
        volume = currAudioVolume?.toFloat()?.div(maxAudioVolume?.toFloat() ?: 0f) ?: 0f
        // The hardware volume keys adjust the music stream while this screen is shown.
        volumeControlStream = streamType

        // Lollipop and newer build the pool with game and sonification attributes. Older versions
        // use the constructor with the music stream type.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttrs = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()

            SoundPool.Builder()
                    .setAudioAttributes(audioAttrs)
                    .setMaxStreams(maxStreams)
                    .build()
        } else {
            SoundPool(maxStreams, streamType, 0)
        }
        // soundEnabled stays false until the background sample has loaded, so earlier play calls
        // do nothing; its loop starts once, when that sample is ready.
        soundPool?.setOnLoadCompleteListener { _: SoundPool?, sampleId: Int, status: Int ->
            if (status == 0 && sampleId == backgroundSoundId) {
                soundEnabled = true
                playBackgroundSound()
            }
        }
        // Loading is asynchronous. The listener above starts the background loop when this sample
        // finishes.
        backgroundSoundId = soundPool?.load(this,AppResourceIds.RawRes.gameplay_background,1) ?: 0

        // This sample's load completion is not tracked. Only the background sample sets
        // soundEnabled.
        answerSoundId = soundPool?.load(this,AppResourceIds.RawRes.answer_select,1) ?: 0
    }

    fun playAnswerSound() {
        // The preference defaults to false, so sound stays off until it has been turned on. The
        // tone plays once at priority 2, above the background's 1.
        val isSoundEnabled = AppPreferences.getBoolean(this, AppPreferences.soundEnabledKey, false)
        if (soundEnabled && isSoundEnabled){
            soundPool?.play(answerSoundId, volume, volume, 2, 0, 1f)
        }
    }

    fun playBackgroundSound() {
        val isSoundEnabled = AppPreferences.getBoolean(this, AppPreferences.soundEnabledKey, false)
        if (soundEnabled && isSoundEnabled){
            // A loop value of -1 repeats the track until it is paused or the pool is released.
            soundPool?.play(backgroundSoundId, volume, volume, 1, -1, 1f)
        }
    }

    override fun onPause() {
        // autoPause pauses all active streams, and autoResume in onResume restarts them.
        soundPool?.autoPause()

        super.onPause()

        // Logs only while the remaining count is below the total (first list size, or 7). For
        // example, 3 against 7 logs, while 7 against 7 or a null count does not.
        if ((runningContestViewModel.remainingCount.value?.compareTo(contest?.questions?.values?.firstOrNull()?.size ?: 7) ?: 0) < 0)
            LogManager.log("$logTag,contest_display_paused","Contest Paused in between by some external action!", "QNo: ${runningContestViewModel.remainingCount.value}")
    }

    override fun onResume() {
        super.onResume()
        soundPool?.autoResume()
    }

    override fun onDestroy() {
        // Frees the pool's resources. The pool must not be played after this.
        soundPool?.release()
        super.onDestroy()
    }

    // LOADING shows a progress message and SUCCESS hides it. ERROR hides it and shows the error.
    // It also closes the screen when the message key says the contest has not started yet or has
    // finished; other keys leave the screen open.
    private fun handleResponse(it: Resource<Any>) {
        when (it.status) {
            LoadState.LOADING -> {
                showProgress("Getting next Question")
            }
            LoadState.SUCCESS -> {
                hideProgress()
            }
            LoadState.ERROR -> {
                hideProgress()
                showResponseError(it.data)

                when (it.data?.mesgKey) {
                    "contest_not_started_yet" -> {
                        finish()
                    }
                    "contest_finished" -> {
                        finish()
                    }
                }
            }
            else -> {}
        }
    }

}
