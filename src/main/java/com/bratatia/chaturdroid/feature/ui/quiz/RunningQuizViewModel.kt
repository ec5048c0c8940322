/*
 * Runs one quiz round of a challenge on the client. onChallengeLoaded shuffles the quiz questions
 * once and calls loadNextQuestion, which shows a question and starts an 11-second timer after a
 * 3-second delay. An answer from the screen, or the timer running out, goes through submitAnswer.
 * It cancels the timer, posts the answer with the elapsed milliseconds and adds the returned
 * points to the two running scores. The next question follows 3 seconds after a successful post,
 * or at once after a failed one. When the questions run out, the challenge document in Firestore
 * is watched, and its first existing snapshot ends the quiz.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.DocumentSnapshot
import com.bratatia.chaturdroid.feature.api.ChallengeApi
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.model.Question
import com.bratatia.chaturdroid.feature.model.QuestionPost
import com.bratatia.chaturdroid.feature.model.QuestionResult
import com.bratatia.chaturdroid.feature.model.QuizOption
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.enums.ChallengeStatus
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ChallengeHelper
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RunningQuizViewModel(
    private val authenticator: Authenticator,
    private val quizApiService: ChallengeApi
) : BaseViewModel() {

    private val TAG = "RunningQuizViewModel"

    /**
     * Total number of questions once loaded; together with questions.size it gives the progress
     * number shown on screen.
     */
    private var questionCount = 0
    /**
     * Kept in a field so the Firestore consumer can dispose its own subscription after handling
     * the first challenge.
     */
    private var challengeSubscription: Disposable? = null

    val challengerPoints = MutableLiveData<Int>()
    val opponentPoints = MutableLiveData<Int>()

    val answerSubmitted = MutableLiveData<Boolean>()
    val remainingQuestions = MutableLiveData<Int>()
    val elapsedTime = MutableLiveData<Long>()

    val questionResults = MutableLiveData<Resource<QuestionResult>>()
    val quizFinished = MutableLiveData<Boolean>()
    val currentQuestion = MutableLiveData<Question?>()

    /**
     * Answers sent with the latest submission: one element for a chosen answer, empty when the
     * timer ran out.
     */
    var selectedAnswers: List<String> = emptyList()
        private set

    val currentUserId: String?
        get() = authenticator.getCurrentUserId()

    /**
     * Set once by onChallengeLoaded; submitAnswer needs its challenge to be non-null, and it
     * returns early when there is no quiz id.
     */
    private var challengeResponse: ChallengeResponse? = null
    /**
     * Shuffled queue of questions not yet shown; pollQuestion takes from its head.
     */
    private var questions: MutableList<Question> = mutableListOf()

    /**
     * Holds only the countdown, apart from disposables, so submitting can cancel the timer without
     * cancelling a pending post or delay.
     */
    private var timerDisposables: CompositeDisposable = CompositeDisposable()

    fun loadNextQuestion() {
        // With the queue empty the round is over. The challenge document decides the final state,
        // or the quiz ends at once if no challenge id is known.
        if (questions.isEmpty()) {
            val challengeId = challengeResponse?.challenge?.id
            if (challengeId != null) {
                observeChallenge(challengeId)
            } else {
                markFinished()
            }
            return
        }

        val nextQuestion = pollQuestion()

        renewDisposables().add(
            createCountdown()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    elapsedTime.value = 0L
                    // The last answer's result is done with, so a recreated screen shows this
                    // question and not that result.
                    questionResults.value = null
                    currentQuestion.value = nextQuestion
                    // Counted after the poll, so with 10 questions the first one shown gives 10 -
                    // 9 = 1.
                    remainingQuestions.value = questionCount - questions.size
                }
                .subscribe(
                    { elapsed ->
                        elapsedTime.value = elapsed
                        AppLogger.debug(TAG, " onNext : value : $elapsed")
                    },
                    { error ->
                        AppLogger.debug(TAG, " onError : ${error?.message}")
                    },
                    {
                        AppLogger.debug(TAG, " onComplete")
                        // The timer ran its full length without an answer, so a null answer is
                        // submitted with empty selectedAnswers.
                        timerDisposables.dispose()
                        submitAnswer(nextQuestion?.id, null)
                    }
                )
        )
    }

    // Emits 1..11000, one value per millisecond, after an initial delay of 3000 ms
    private fun createCountdown(): Observable<Long> =
        Observable.intervalRange(1, 11_000, 3_000, 1, TimeUnit.MILLISECONDS)

    private fun markFinished() {
        quizFinished.value = true
    }

    /**
     * Hands the options to the screen 3 seconds later, the same delay that comes before the
     * countdown's first tick. Each call makes a new LiveData and its own timer, and a null map is
     * delivered as null.
     */
    fun delayOptions(map: Map<String, QuizOption>?): MutableLiveData<Map<String, QuizOption>> {
        val delayedOptions = MutableLiveData<Map<String, QuizOption>>()
        disposables.add(
            Completable.complete()
                .delay(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action { delayedOptions.value = map })
                .subscribe()
        )
        return delayedOptions
    }

    fun observeChallenge(challengeId: String) {
        val challengeDocRef =
            authenticator.firebaseFirestore.collection("challenges").document(challengeId)
        val mapper = DocumentSnapshotMapper.of(Challenge::class.java)

        challengeSubscription = RxFirestore
            .observeDocumentRef(challengeDocRef)
            .flatMap(Function<DocumentSnapshot, Flowable<Challenge>> { snapshot ->
                if (snapshot.exists()) {
                    // Missing documents are skipped, so the quiz only ends once the document
                    // exists.
                    Flowable.just(mapper.apply(snapshot))
                } else {
                    Flowable.empty()
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Challenge> { challenge ->
                if (challenge.status == ChallengeStatus.COMPLETED.name) {
                    val result = ChallengeHelper.splitPlayers(challenge, authenticator.getCurrentUserId())
                    challengerPoints.postValue(result.first?.points?.toInt())
                    opponentPoints.postValue(result.second?.points?.toInt())
                }
                // Whatever its status, the first challenge received ends the quiz and disposes the
                // subscription, so later snapshots are not handled.
                markFinished()
                if (challengeSubscription?.isDisposed == false) {
                    challengeSubscription?.dispose()
                }
            }, Consumer<Throwable> { error ->
                AppLogger.debugThrowable(TAG, error.message ?: error.toString() + " No Message", error)
            }, Action {
                AppLogger.info(TAG, "Completed")
            })

        challengeSubscription?.let { disposables.add(it) }
    }

    /**
     * Called by the screen with a chosen answer and by the countdown with null when time runs out.
     */
    fun submitAnswer(questionId: String?, answer: String?) {
        if (answer != null) {
            answerSubmitted.value = true
        }

        // Stops a running countdown so it cannot submit a second time; if the timer already
        // completed, a fresh empty container is made and disposed.
        renewDisposables().dispose()

        selectedAnswers = if (answer != null) listOf(answer) else emptyList()

        // Throws if no challenge has been loaded.
        val challenge = challengeResponse?.challenge!!

        val ids = resolveResultIds(challenge)

        AppLogger.info(TAG, "$questionId: $selectedAnswers")

        // Without a quiz id nothing is posted and no next question is loaded.
        val quizId = challengeResponse?.quiz?.id ?: return
        // Elapsed time is the last tick in milliseconds, or 0 if no tick came yet.
        AppLogger.error("Time", "Spent:" + elapsedTime.value)

        val questionPost = QuestionPost(
            challenge.id,
            questionId,
            ids.first,
            ids.second,
            elapsedTime.value ?: 0L,
            selectedAnswers
        )

        // Each answered question adds its returned points to both running totals. A failed post
        // still moves on to the next question, but without the 3-second pause.
        disposables.add(
            quizApiService.submitQuestion(quizId, questionPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> { questionResults.postValue(Resource.loading()) })
                .subscribe(Consumer<RequestResponse<QuestionResult>> { response ->
                    challengerPoints.setValue(
                        (challengerPoints.value ?: 0) + (response?.data?.yourPoints ?: 0)
                    )
                    opponentPoints.setValue(
                        (opponentPoints.value ?: 0) + (response?.data?.othersPoints ?: 0)
                    )
                    questionResults.postValue(Resource.success(response))
                    scheduleNextQuestion()
                }, Consumer<Throwable> { error ->
                    questionResults.postValue(ErrorParser.parseError(error))
                    loadNextQuestion()
                })
        )
    }

    /**
     * Returns the two result ids with yours first. Example: current user "u2" with challenged id
     * "u2" gives (challenged.resultId, challenger.resultId), and any other id gives the reverse.
     * If both ids are null they compare equal, and the user counts as challenged.
     */
    private fun resolveResultIds(challenge: Challenge): Pair<String?, String?> {
        val currentId = authenticator.getCurrentUserId()
        val youAreChallenged = challenge.challenged?.id == currentId
        val yourResult = if (youAreChallenged) challenge.challenged?.resultId else challenge.challenger?.resultId
        val oppResult = if (youAreChallenged) challenge.challenger?.resultId else challenge.challenged?.resultId
        return yourResult to oppResult
    }

    /**
     * The 3-second pause keeps the last answer's result on screen, because loadNextQuestion clears
     * questionResults when the next countdown starts.
     */
    fun scheduleNextQuestion() {
        disposables.add(
            Completable.complete()
                .delay(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action { loadNextQuestion() })
                .subscribe()
        )
    }

    /**
     * Returns null only on an empty queue; loadNextQuestion checks for that before polling.
     */
    private fun pollQuestion(): Question? =
        if (questions.isNotEmpty()) questions.removeAt(0) else null

    fun onChallengeLoaded(challengeResponse: ChallengeResponse) {
        // The call is ignored once a challenge is loaded, so a repeated load cannot reshuffle a
        // quiz in progress, not even on its last question.
        if (this.challengeResponse == null) {
            this.challengeResponse = challengeResponse
            // Without questions the challenge stays stored but no question starts, and later calls
            // are still ignored.
            val list = challengeResponse.quiz?.questions ?: return
            questions = list.toMutableList()
            questions.shuffle()
            questionCount = questions.size
            loadNextQuestion()
        }
    }

    // A disposed container cannot take new subscriptions, so a fresh one replaces it
    private fun renewDisposables(): CompositeDisposable {
        if (timerDisposables.isDisposed) {
            timerDisposables = CompositeDisposable()
        }
        return timerDisposables
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a countdown that is still running, so it cannot submit after the view model is
        // cleared.
        timerDisposables.dispose()
    }
}
