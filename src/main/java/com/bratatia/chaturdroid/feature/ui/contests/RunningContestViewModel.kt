/*
 * Runs a timed quiz for one contest. loadContest picks a question list by language, shuffles it
 * and calls showNextQuestion, which removes the head question, publishes it and starts its timer.
 * Each question ends in submitAnswer, either from the UI with a chosen option or from timer
 * completion with none. Success or failure of that request leads to the next question, until an
 * empty list posts finished. The timer lives in its own composite, so a submission can stop it
 * without affecting other subscriptions.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import androidx.lifecycle.MutableLiveData
import com.bratatia.chaturdroid.feature.api.ContestApi
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestOption
import com.bratatia.chaturdroid.feature.model.ContestQuestion
import com.bratatia.chaturdroid.feature.model.ContestQuestionPost
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import com.bratatia.logging.LogManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RunningContestViewModel(
    private val authenticator: Authenticator,
    private val contestsApiService: ContestApi
) : BaseViewModel() {

    /**
     * Size of the shuffled list at load time; as questions are taken, subtracting the list's size
     * gives the 1-based position of the current question.
     */
    private var totalQuestions: Int = 0
    private var contest: ContestModel? = null
    private val logTag = "RunningContestViewModel"
    private val _answered = MutableLiveData<Boolean>()
    val answered: MutableLiveData<Boolean>
        get() = _answered
    private val _remainingCount = MutableLiveData<Int>()
    val remainingCount: MutableLiveData<Int>
        get() = _remainingCount
    private val _elapsedTime: MutableLiveData<Long> = MutableLiveData()
    val elapsedTime: MutableLiveData<Long>
        get() = _elapsedTime
    private val _responseState: MutableLiveData<Resource<Any>> =
        MutableLiveData()
    val responseState: MutableLiveData<Resource<Any>>
        get() = _responseState
    private val _finished: MutableLiveData<Boolean> = MutableLiveData()
    val finished: MutableLiveData<Boolean>
        get() = _finished
    private val _currentQuestion: MutableLiveData<ContestQuestion> = MutableLiveData()
    val currentQuestion: MutableLiveData<ContestQuestion>
        get() = _currentQuestion
    private var questions: MutableList<ContestQuestion> = mutableListOf()
    /**
     * Holds only the current question's timer, apart from the base disposables, so clearing it
     * cancels the countdown while a pending submission keeps running.
     */
    private var timerDisposables: CompositeDisposable = CompositeDisposable()
    private var selectedOptions: List<String> = listOf()

    /**
     * Posts the options after 3 seconds, the same as the timer's initial delay, so options appear
     * as the elapsed count starts. Each call returns a new LiveData, which observers must watch.
     */
    fun loadOptionsAfterDelay(options: List<ContestOption>): MutableLiveData<List<ContestOption>> {
        val mutableLiveData = MutableLiveData<List<ContestOption>>()
        disposables.add(
            Maybe.empty<Any>()
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(OptionsPublisher(mutableLiveData, options))
                .subscribe()
        )
        return mutableLiveData
    }

    /**
     * Ends the current question by stopping its timer, sending the option and elapsed ticks, and
     * then showing the next question on success or on error. A null answer marks a timeout.
     * Without a loaded contest nothing is sent and no further question appears.
     */
    fun submitAnswer(questionId: String?, answer: String?) {
        LogManager.log(
            "$logTag,contest_question_answer_submitted",
            "Contest question answer submitted!",
            "$questionId : $answer"
        )
        if (answer != null) {
            _answered.postValue(true)
        }
        // Clearing rather than disposing keeps the composite reusable for the next timer, and
        // stops this timer before its completion could submit again.
        renewDisposables().clear()
        selectedOptions = if (answer != null) {
            listOf(answer)
        } else {
            listOf()
        }
        AppLogger.log(logTag, "Question: $questionId, Option: $answer")
        AppLogger.log(logTag, "TimeTaken: ${_elapsedTime.value}")
        val contestId = contest?.id
        if (contestId != null) {
            var optionId: Int? = null
            if (answer != null)
                // The answer must be a numeric string; toInt throws NumberFormatException
                // otherwise.
                optionId = answer.toInt()
            else
                // sent when no option was picked
                optionId = 10000
            val questionPost = ContestQuestionPost(
                optionId,
                _elapsedTime.value ?: 0
            )
            disposables.add(
                contestsApiService.submitAnswer(contestId, questionId ?: "", questionPost)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        _responseState.value = Resource.loading()
                    }
                    .subscribe({
                        _responseState.value = Resource.success(it)
                        showNextQuestion()
                    }, {
                        _responseState.value = ErrorParser.parseError(it)
                        showNextQuestion()
                        LogManager.log(
                            "$logTag,contest_que_ans_sub_error",
                            "Contest question answer submission error!",
                            "$questionId : $answer, Error: ${_responseState.value}"
                        )

                    })
            )
        }
    }

    /**
     * Makes a new composite only if the current one is disposed; a cleared one is returned as is.
     */
    private fun renewDisposables(): CompositeDisposable {
        if (timerDisposables.isDisposed) {
            timerDisposables = CompositeDisposable()
        }
        return timerDisposables
    }

    /**
     * Waits 3000 ms, then emits 1 through 10000 one millisecond apart and completes, so a question
     * lasts about 13 seconds.
     */
    private fun createTimer(): Observable<Long> {
        return Observable.intervalRange(1, 10000, 3000, 1, TimeUnit.MILLISECONDS)
    }

    /**
     * Loads only once, so repeat calls during a contest are ignored, on its last question too.
     */
    fun loadContest(contestModel: ContestModel, lang: String) {
        if (this.contest == null) {
            this.contest = contestModel
            val questionsMapWithLangKey = contestModel.questions
            // Returning here leaves contest set, so later loads are ignored and neither a question
            // nor finished is ever posted.
            if (questionsMapWithLangKey == null || questionsMapWithLangKey.isEmpty()) {
                return
            }
            val questions =
                    if (questionsMapWithLangKey.containsKey(lang)) questionsMapWithLangKey[lang]
                    else questionsMapWithLangKey.entries.iterator().next().value
            val mutableQuestions = questions?.toMutableList() ?: return
            this.questions = mutableQuestions
            this.questions.shuffle()
            totalQuestions = this.questions.size
            showNextQuestion()
        }
    }

    /**
     * With no questions left this only posts finished; otherwise the next question is published
     * when its timer subscribes.
     */
    fun showNextQuestion() {
        if (questions.isEmpty()) {
            markFinished()
            return
        }
        val question = takeNextQuestion()
        renewDisposables().add(
                createTimer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { _elapsedTime.postValue(0L); _currentQuestion.postValue(question); _remainingCount.postValue(totalQuestions - questions.size) }
                        .subscribe({
                                    _elapsedTime.postValue(it)
                                },
                                {
                                    AppLogger.info(logTag, " onError : ${it.message}")
                                },
                                {
                                    AppLogger.info(logTag, " onComplete")
                                    timerDisposables.clear()
                                    // A timed-out question is submitted with a null answer, which
                                    // sends option id 10000.
                                    submitAnswer(question?.id, null)
                                }))
    }

    private fun markFinished() {
        _finished.postValue(true)
    }

    private fun takeNextQuestion(): ContestQuestion? {
        // Returns null only for an empty list, which showNextQuestion checks before calling.
        return if (questions.isNotEmpty()) questions.removeAt(0) else null
    }

    /**
     * Runs on completion, because the empty delayed Maybe emits no item that could carry the
     * options.
     */
    private class OptionsPublisher(
        private val liveData: MutableLiveData<List<ContestOption>>,
        private val options: List<ContestOption>
    ) : Action {
        override fun run() {
            liveData.postValue(options)
        }
    }

    /**
     * The timer composite is not among the base disposables, so it is cleared here to stop the
     * countdown with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        timerDisposables.clear()
    }
}
