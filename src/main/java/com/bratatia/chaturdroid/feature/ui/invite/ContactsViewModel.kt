/*
 * Backs the contacts screen with a permission request and a contacts import, and reports both to
 * the UI through LiveData. `permissionResult` receives each permission result from a
 * `PermissionRequester`. `importCompleted` is set to true once the repository's import has
 * finished on an I/O thread. The requester and the contacts reader are created lazily on first use
 * and then reused. Each subscription is added to `disposables` from `BaseViewModel`, and errors
 * are only logged.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.bratatia.logs.reader.LogReader
import com.bratatia.chaturdroid.feature.androidmanagers.permission.Permission
import com.bratatia.chaturdroid.feature.androidmanagers.permission.PermissionRequester
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ContactsViewModel @Inject constructor(private val contactsRepository: ContactRepository) : BaseViewModel() {

    /**
     * Built from the first fragment passed to either permission method; fragments passed in later
     * calls are ignored.
     */
    private lateinit var permissionRequester: PermissionRequester
    /**
     * Built from the activity on the first `importContacts` call and reused for later imports.
     */
    private lateinit var contactsManager: LogReader
    val permissionResult = MutableLiveData<Permission>()
    val importCompleted = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun requestContactsPermission(fragment: Fragment) {

        if (!::permissionRequester.isInitialized) {
            permissionRequester = PermissionRequester(fragment)
        }

        // Each call adds one more subscription. Emitted results are set with `setValue`, which
        // LiveData only allows on the main thread.
        permissionRequester.requestEach(Manifest.permission.READ_CONTACTS).subscribe(Consumer {
            AppLogger.debug("ContactsViewModel", "Posting.....")
            permissionResult.value = it
        }, ContactsErrorHandler.instance).also {
            disposables.add(it)
        }
    }

    fun hasPermission(fragment: Fragment, permission: String) : Boolean {
        if (!::permissionRequester.isInitialized) {
            permissionRequester = PermissionRequester(fragment)
        }
        return permissionRequester.isGranted(permission)
    }

    @SuppressLint("CheckResult")
    fun importContacts(activity: Activity?) {
        if (!::contactsManager.isInitialized) {
            contactsManager = LogReader(activity)
        }
        // A new `PhoneNumberUtil` is created for every import, unlike `contactsManager`, which is
        // kept.
        val phoneNumberUtil = PhoneNumberUtil.createInstance(activity)
        // The import runs on the I/O scheduler, and completion is observed on the main thread
        // because `importCompleted.value` must be set there. On error only the log runs and
        // `importCompleted` is left unchanged.
        contactsRepository.importContacts(contactsManager, phoneNumberUtil)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    AppLogger.info("ContactImport", "ContactsImportCompleted")
                    importCompleted.value = true
                }, ContactImportErrorHandler.instance).also {
                    disposables.add(it)
                }
    }

    private class ContactsErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.error("ContactsViewModel", "Error:", throwable)
        }

        companion object {
            val instance = ContactsErrorHandler()
        }
    }


    private class ContactImportErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.error("ContactImport", "Error:", throwable)
        }

        companion object {
            val instance = ContactImportErrorHandler()
        }
    }
}
