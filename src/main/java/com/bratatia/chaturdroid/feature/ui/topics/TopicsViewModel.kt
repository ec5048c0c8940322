/*
 * Fetches topics for a language and publishes them through the topics LiveData for the UI. The
 * request runs on the IO scheduler and its result is delivered on the main thread. The inherited
 * loading flag turns true on subscribe and false on success or error. The subscription is added to
 * the inherited disposables.
 */
package com.bratatia.chaturdroid.feature.ui.topics

import androidx.lifecycle.MutableLiveData

import com.bratatia.chaturdroid.feature.api.TopicApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.TopicModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicsViewModel(private val topicsApiService: TopicApi) : BaseViewModel() {

    private val TAG = "TopicsViewModel"
    val topics = MutableLiveData<List<TopicModel>>()

    fun loadTopics(lang: String) {
        disposables.add(topicsApiService.getTopics(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> {
                    loading.value = true
                })
                .subscribe(
                        Consumer<RequestResponse<List<TopicModel>>> { response ->
                            loading.value = false
                            topics.value = response.data
                        },
                        Consumer<Throwable> {
                            loading.value = false
                            // Errors are only logged, and topics keeps its previous value, so
                            // observers see loading turn false with no new data. An exception
                            // without a message is logged through its string form.
                            AppLogger.logError(TAG, it.message?: "$it No Message", it)
                        }))
    }

}
