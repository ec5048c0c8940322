/*
 * Backs the home screen. As soon as it is built, it streams the signed-in user's Firestore
 * profile. It also loads community data and announcements from REST services, stores announcements
 * in the local notification repository, registers the FCM token, and uploads or deletes the
 * profile photo in Firebase Storage. Results reach the UI only through the LiveData fields. Rx
 * subscriptions go into disposables from BaseViewModel, and repository work runs in doAsync blocks
 * that publish with postValue. userApiService is lateinit and must be assigned before
 * registerFcmToken is called.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.bratatia.chaturdroid.feature.api.AnnouncementService
import com.bratatia.chaturdroid.feature.api.CommunityApi
import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.CommunityModel
import com.bratatia.chaturdroid.feature.model.FCMTokenPost
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.chaturdroid.feature.ui2.RxHelper
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync

class HomeViewModel(val authenticator: Authenticator, private val storage: FirebaseStorage, val notificationsRepository: NotificationRepository, private val communityApiService: CommunityApi, private val announcementsApiService: AnnouncementService) : BaseViewModel() {
    private val logTag = "HomeViewModel"

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens if registerFcmToken runs too early.
     */
    lateinit var userApiService: UserApi
    val userDetailsLiveData = MutableLiveData<UserDetails>()
    val notificationLiveData = MutableLiveData<NotificationEntity>()
    val communityLiveData = MutableLiveData<CommunityModel>()

    val statusLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val classLiveData = MutableLiveData<Class<*>>()

    /**
     * True from the start of a photo upload or delete until it finishes, whether it succeeds or
     * fails.
     */
    val uploadingLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the download URL after an upload, "removed" after a delete, and "" after any failure.
     */
    val photoUrlLiveData = MutableLiveData<String>()

    /**
     * The profile stream starts during construction, so authenticator must already be able to give
     * the current user id.
     */
    init {
        loadUserDetails()
    }

    private fun loadUserDetails() {
        disposables.add(
                RxHelper.streamOf(authenticator.getCurrentUserId())
                        .flatMap { userId ->
                            val userRef = authenticator.firebaseFirestore.collection("users").document(userId)
                            // Each user id becomes a live listener on users/{id} that emits on
                            // every change. LATEST keeps only the newest snapshot when the
                            // observer falls behind. The listener lasts until disposables is
                            // cleared.
                            RxFirestore.observeDocumentRef(userRef, BackpressureStrategy.LATEST, UserDetails::class.java)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ userDetails ->
                            userDetailsLiveData.value = userDetails
                        }, {
                            // Falls back to the exception's own text when it has no message.
                            AppLogger.error(logTag, it.message
                                    ?: "$it No Message", it)
                        })
        )
    }

    /**
     * If the response or its data is null, communityLiveData is set to null rather than being left
     * unchanged.
     */
    fun loadCommunity(communityId: String) {
        disposables.add(
                communityApiService.getCommunity(communityId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            communityLiveData.value = response?.data
                        }, {
                            AppLogger.error(logTag, it.message ?: "$it No Message", it)
                        }))
    }

    /**
     * lang picks which translation is taken from each announcement's titles and bodies. Every
     * announcement becomes a NotificationEntity of type "ANNOUNCEMENTS", with its start and end
     * stored as time values.
     */
    fun loadAnnouncements(lang: String) {
        disposables.add(
                announcementsApiService.getMessages()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            response?.let {
                                it.data?.let { result ->
                                    val announcements = result.map { announcementModel ->
                                        NotificationEntity(
                                                UiUtils.parseLong(announcementModel.id),
                                                UiUtils.getLanguageData(lang, announcementModel.titles) as String,
                                                UiUtils.getLanguageData(lang, announcementModel.bodies),
                                                type = "ANNOUNCEMENTS",
                                                imgUrl = announcementModel.imgUrl,
                                                data = announcementModel.toString(),
                                                creationTime = announcementModel.start?.time,
                                                endTime = announcementModel.end?.time,
                                                maxVersionCode = announcementModel.maxVersionCode,
                                                minVersionCode = announcementModel.minVersionCode
                                        )
                                    }

                                    // The insert happens before the read, so the latest
                                    // notification can be one of the announcements just saved.
                                    // This block runs off the main thread, hence postValue. A null
                                    // result leaves the previous value in place.
                                    doAsync {
                                        notificationsRepository.insertAnnouncements(announcements)
                                        val notificationEntity = notificationsRepository.getLatestNotification()
                                        notificationEntity?.let {
                                            notificationLiveData.postValue(it)
                                        }
                                    }
                                }
                            }
                        }, {
                            AppLogger.error(logTag, it.message ?: "$it No Message", it)
                        }))
    }

    /**
     * notification.id must not be null, or !! throws inside the background block. After the
     * delete, the newest remaining notification is published.
     */
    fun disableNotification(notification: NotificationEntity) {
        doAsync {
            notificationsRepository.deleteNotification(notification.id!!)
            val notificationEntity = notificationsRepository.getLatestNotification()
            notificationEntity?.let {
                notificationLiveData.postValue(it)
            }
        }
    }

    /**
     * Unlike disableNotification, this does not refresh notificationLiveData.
     */
    fun deleteNotification(id: Long) {
        doAsync {
            notificationsRepository.deleteNotification(id)
        }
    }

    /**
     * The token is fetched asynchronously. On failure it is logged and nothing is sent. On success
     * the token, which may be null, is posted to the user API.
     */
    fun registerFcmToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        AppLogger.warn(logTag, "getInstanceId failed", task.exception)
                        return@addOnCompleteListener
                    }

                    // Get new Instance ID token
                    val token = task.result?.token

                    AppLogger.debug(logTag, "Token:$token")

                    userApiService.registerFcmToken(FCMTokenPost(token))
                            .subscribe({
                                AppLogger.debug(logTag, "Token Submitted")
                            }, {
                                AppLogger.error(logTag, "Token Submission error", it)
                            })
                }
    }

    fun uploadProfilePhoto(file: Uri) {
        val storageRef = storage.reference
        // The path depends only on the user id, so every upload writes to the same photo object
        // that removeProfilePhoto deletes.
        val profileImagesRef: StorageReference = storageRef.child("/profilePhotos/" + authenticator.getCurrentUserId() + "/photo")

        val uploadTask = profileImagesRef.putFile(file)
        // Task listeners run on the main thread, so they set their values after this one, even if
        // the upload finishes quickly.
        uploadingLiveData.value = true

        // Register observers to listen for when the download is done or if it fails
        uploadTask.addOnFailureListener {
            // Handle unsuccessful uploads
            uploadingLiveData.value = false
            photoUrlLiveData.value = ""
        }.continueWithTask { task ->
            if (!task.isSuccessful) {
                // Rethrowing fails the continuation with the upload error, so the completion
                // listener takes its failure branch and no download URL is requested.
                task.exception?.let {
                    throw it
                }
            }
            // Continue with the task to get the download URL
            profileImagesRef.downloadUrl
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A null URI here would put null into photoUrlLiveData.
                val downloadUri = task.result
                AppLogger.info(logTag, "$downloadUri")
                photoUrlLiveData.value = downloadUri?.toString()
                uploadingLiveData.value = false
            } else {
                uploadingLiveData.value = false
                photoUrlLiveData.value = ""
                // Handle failures
            }
        }
    }

    fun removeProfilePhoto() {
        val storageRef = storage.reference
        val fileRef: StorageReference = storageRef.child("/profilePhotos/" + authenticator.getCurrentUserId() + "/photo")

        // On failure both listeners fire and set the same values, so the order they run in does
        // not matter.
        val deleteTask = fileRef.delete()
        uploadingLiveData.value = true

        // Register observers to listen for when the deletion is done or if it fails
        deleteTask.addOnFailureListener {
            uploadingLiveData.value = false
            photoUrlLiveData.value = ""
        }
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The "removed" marker tells observers the photo is gone, unlike "", which
                        // marks a failed operation.
                        photoUrlLiveData.value = "removed"
                        uploadingLiveData.value = false
                    } else {
                        uploadingLiveData.value = false
                        photoUrlLiveData.value = ""
                        // Handle failures
                    }
                }
    }
}
