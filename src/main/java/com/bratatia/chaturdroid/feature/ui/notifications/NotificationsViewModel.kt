/*
 * Backs the notifications screen with three LiveData streams: each loaded page, the message of any
 * failed load, and a loading flag. Both load methods subscribe to a repository query, one for
 * notifications and one for announcements. Each replaces the list value on every emission and sets
 * loading to false on success or failure, and its observer is added to the base class's
 * disposables. Nothing in this class sets loading to true. The delete and clear methods run their
 * repository calls on a background thread through doAsync and return without waiting.
 */
package com.bratatia.chaturdroid.feature.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import com.bratatia.chaturdroid.feature.repository.NotificationRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync

class NotificationsViewModel(private val repository: NotificationRepository) : BaseViewModel() {

    /**
     * Holds only the most recent page, not the whole list; the fragment appends each value to its
     * adapter.
     */
    var notificationsLiveData: MutableLiveData<List<NotificationEntity>> =
        MutableLiveData()
        private set
    var errorLiveData: MutableLiveData<String?> = MutableLiveData()
        private set
    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set

    fun getNotifications(): LiveData<List<NotificationEntity>> {
        return notificationsLiveData
    }

    fun getErrorMessage(): LiveData<String?> {
        return errorLiveData
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingLiveData
    }

    /**
     * Passes the entity to repository.updateNotification, leaving removal of the row from the
     * screen to the caller.
     */
    fun deleteNotification(notification: NotificationEntity) {
        doAsync {
            repository.updateNotification(notification)
        }
    }

    /**
     * Marks every notification seen; the notifications screen calls it once a page of unseen ones
     * has arrived.
     */
    fun clearNotifications() {
        doAsync {
            repository.clearAnnouncements()
        }
    }

    /**
     * pageSize and offset go straight to the query; the fragment passes 20 and page*20. debounce
     * forwards an emission only after 400 ms with no newer one, so two pages emitted 100 ms apart
     * yield just the second.
     */
    fun loadNotifications(pageSize: Int, offset: Int) {
        val disposableObserver = object : DisposableObserver<List<NotificationEntity>>() {

            override fun onNext(notifications: List<NotificationEntity>) {
                notificationsLiveData.value = notifications
                loadingLiveData.value = false
            }

            override fun onError(e: Throwable) {
                errorLiveData.value = e.message
                loadingLiveData.value = false
            }

            override fun onComplete() {}
        }

        // The query runs on Schedulers.io() and its results are delivered on the main thread, so
        // the LiveData writes happen there.
        repository
            .queryNotifications(pageSize, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)

        disposables.add(disposableObserver)
    }

    /**
     * Same flow as loadNotifications, but over queryAnnouncements, with the same 400 ms debounce.
     */
    fun refreshNotifications(pageSize: Int, offset: Int) {
        val disposableObserver = object : DisposableObserver<List<NotificationEntity>>() {

            override fun onNext(notifications: List<NotificationEntity>) {
                notificationsLiveData.value = notifications
                loadingLiveData.value = false
            }

            override fun onError(e: Throwable) {
                errorLiveData.value = e.message
                loadingLiveData.value = false
            }

            override fun onComplete() {}

        }
        repository
            .queryAnnouncements(pageSize, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribe(disposableObserver)

        disposables.add(disposableObserver)
    }
}
