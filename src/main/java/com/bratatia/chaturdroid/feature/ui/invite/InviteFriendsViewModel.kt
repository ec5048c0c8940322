/*
 * Supplies the invite screen with WhatsApp-capable contacts and an invite link. loadContacts and
 * searchContacts each fetch one page from ContactRepository on the io scheduler. They split every
 * contact into one entry per WhatsApp phone, publish the list to contacts and clear
 * contactsLoading, or post the error text to errorMessage. Both share the disposableObserver
 * field, which each call overwrites; onCleared disposes the current one through
 * disposeContactsObserver. inviteContact asks userApi for an invite and posts the link paired with
 * the chosen contact.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import com.bratatia.chaturdroid.feature.repository.ContactRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class InviteFriendsViewModel constructor(
		private val contactsRepository: ContactRepository
) : BaseViewModel() {


	/**
	 * Not set by the constructor, so it must be assigned before inviteContact runs, or reading it
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var userApi : UserApi
	/**
	 * Holds only the observer from the latest loadContacts or searchContacts call, so
	 * disposeContactsObserver can reach only that one.
	 */
	lateinit var disposableObserver: DisposableObserver<List<UserNameAndAllPhones>>
	private var contacts = MutableLiveData<List<UserNameAndAllPhones>>()
	private var errorMessage = MutableLiveData<String>()
	private var contactsLoading = MutableLiveData<Boolean>()
	/**
	 * The first value is the link read from the API response, or null when it is absent; the
	 * second is the contact passed to inviteContact.
	 */
	private val inviteLink = MutableLiveData<Pair<String?, UserNameAndAllPhones?>>()

	fun getContacts(): MutableLiveData<List<UserNameAndAllPhones>> {
		return contacts
	}

	fun getErrorMessage(): MutableLiveData<String> {
		return errorMessage
	}

	fun getContactsLoading(): MutableLiveData<Boolean> {
		return contactsLoading
	}

	/**
	 * Returns the same object as getContacts, typed as read-only LiveData so observers cannot set
	 * values.
	 */
	fun observableContacts(): LiveData<List<UserNameAndAllPhones>> {
		return contacts
	}

	fun observableErrorMessage(): LiveData<String> {
		return errorMessage
	}

	fun observableLoading(): LiveData<Boolean> {
		return contactsLoading
	}

	fun getInviteLink(): MutableLiveData<Pair<String?, UserNameAndAllPhones?>> {
		return inviteLink
	}

	/**
	 * pageSize and offset are passed to the repository unchanged.
	 */
	fun loadContacts(pageSize: Int, offset: Int) {
		disposableObserver = object : DisposableObserver<List<UserNameAndAllPhones>>() {
			override fun onComplete() {}
			override fun onError(e: Throwable) {
				errorMessage.value = e.message
				contactsLoading.value = false
			}

			override fun onNext(contacts: List<UserNameAndAllPhones>) {
				// One entry per WhatsApp number of each contact
				val newContacts = ArrayList<UserNameAndAllPhones>()
                // For example, a contact with phones [WhatsApp A, other B, WhatsApp C] yields two
                // entries with its id and name, holding [A] and [C]; a contact whose phones are
                // null yields none.
                for (contact in contacts) {
                    contact.phones?.let {
                        for (phone in it) {
                            // This is an exact, case-sensitive string match on the phone type.
                            if (phone.type == "WhatsApp") {
                                val newUser = UserNameAndAllPhones(
                                    contact.id
                                )
                                newUser.name = contact.name
                                newUser.phones = listOf(phone)
                                newContacts.add(newUser)
                            }
                        }
                    }
                }
				// Replaces the whole list rather than appending, so each new page supersedes the
				// previous one in this LiveData.
				getContacts().value = newContacts
				contactsLoading.value = false
			}
		}
		// The fetch runs on the io scheduler; debounce holds each emitted page for 400 ms and
		// drops it if this same stream emits another within that window.
		contactsRepository.loadContactsPage(pageSize, offset)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.debounce(400, TimeUnit.MILLISECONDS)
				.subscribe(disposableObserver)
	}

	/**
	 * Works like loadContacts, except that the repository filters the contacts by searchQuery.
	 */
	fun searchContacts(searchQuery: String, pageSize: Int, offset: Int) {
		disposableObserver = object : DisposableObserver<List<UserNameAndAllPhones>>() {
			override fun onComplete() {}
			override fun onError(e: Throwable) {
				errorMessage.value = e.message
				contactsLoading.value = false
			}

			override fun onNext(contacts: List<UserNameAndAllPhones>) {
				// One entry per WhatsApp number of each contact
				val newContacts = ArrayList<UserNameAndAllPhones>()
                for (contact in contacts) {
                    contact.phones?.let {
                        for (phone in it) {
                            if (phone.type == "WhatsApp") {
                                val newUser = UserNameAndAllPhones(
                                    contact.id
                                )
                                newUser.name = contact.name
                                newUser.phones = listOf(phone)
                                newContacts.add(newUser)
                            }
                        }
                    }
                }
				getContacts().value = newContacts
				contactsLoading.value = false
			}
		}
		contactsRepository.searchContacts(searchQuery, pageSize, offset)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.debounce(400, TimeUnit.MILLISECONDS)
				.subscribe(disposableObserver)
	}

	/**
	 * invitedPerson is not sent to the API; it is only paired with the returned link so observers
	 * know whom it is for. The default null yields a link with no contact.
	 */
	fun inviteContact(invitedPerson: UserNameAndAllPhones? = null) {
			// This subscription goes into the inherited disposables, unlike the contact observers,
			// which are tracked in disposableObserver.
			disposables.add(userApi.getInvites()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe { loading.value = true }
					.subscribe(
							{ result ->
								loading.value = false
                                AppLogger.e("InviteFriendsViewModel", "InviteLink....." + result.data)
								// Reads the "inviteLink" key of the response map; a missing map or
								// key gives null, and the pair is still posted.
								val link = result.data?.get("inviteLink")?.toString()
								inviteLink.value = Pair(link, invitedPerson)
							},
							{ error ->
								loading.value = false
								AppLogger.logError("InviteFriendsViewModel", "InviteLinkError", error)
                                message.value = error.message
							}
					)
			)
	}

	override fun onCleared() {
		super.onCleared()
		disposeContactsObserver()
	}

	fun disposeContactsObserver() {
		// The check is needed because onCleared can run before any load or search has assigned the
		// field, and reading an unassigned lateinit throws.
		if (this::disposableObserver.isInitialized) {
			if (!this.disposableObserver.isDisposed)
				this.disposableObserver.dispose()
		}
	}
}
