/*
 * Shows one paged list of stored notifications, or of announcements when the fragment's arguments
 * set EXTRA_ANNOUNCEMENT, and opens a quiz or a result screen when an item is acted on. onCreate
 * injects both factories and builds both view models. onViewCreated sets up the recycler and asks
 * for page 0, and the scroll listener asks for later pages through loadPage. Each page the
 * notifications view model publishes is appended to the adapter, which also drops items as they
 * are clicked or acted on. A completed challenge goes through the challenges view model, whose
 * first loaded challenge opens QuizResultActivity.
 */
package com.bratatia.chaturdroid.feature.ui.notifications

import java.io.Serializable
import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bratatia.chaturdroid.common.R.string as StringRes
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModel
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity
import com.bratatia.chaturdroid.feature.ui2.EndlessScrollListener
import com.bratatia.chaturdroid.feature.ui2.hideProgress
import com.bratatia.chaturdroid.feature.ui2.showProgress

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.notifications_fragment.*

import org.json.JSONObject

class NotificationsFragment : Fragment() {

    @Inject
    lateinit var notificationsVMFactory: NotificationsViewModelFactory
    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory

    /**
     * Both are set in initViewModels from onCreate; the click listener and the LiveData observers
     * read them, and a lateinit read before that throws.
     */
    lateinit var notificationsViewModel: NotificationsViewModel
    lateinit var userChallengesViewModel: UserChallengesViewModel

    /**
     * Read from the arguments in onAttach, onCreate and onViewCreated. When true it picks the
     * announcements query over the notifications query, skips cancelling system notifications and
     * skips the clearNotifications call.
     */
    private var isAnnouncement: Boolean = false

    /**
     * Lazy, so the adapter below can be given it while the fragment is constructed; the view model
     * and adapter it uses are looked up only when a click arrives.
     */
    private val notificationClickListener by lazy {
        object : NotificationsFragment.NotificationClickListener {

            /**
             * Deletes through the view model in the background and drops the row from the adapter
             * at once, without waiting for the repository.
             */
            override fun onItemClick(item: NotificationEntity) {
                notificationsViewModel.deleteNotification(item)
                adapter.removeNotification(item)
            }

            override fun onItemAction(item: NotificationEntity) {
                // A missing payload, or one that is not a JSON object, leaves nothing to act on.
                val payload = runCatching { JSONObject(item.data) }.getOrNull() ?: return
                // A completed challenge opens its result. Any other item with a challengeId opens
                // that quiz, and one with only a userPhoneNumber starts a quiz that invites that
                // number. An item matching none of these does nothing.
                if (item.type == "CHALLENGE_COMPLETED") {
                    val challengeId = payload.optString("challengeId")
                    AppLogger.e("Challenge", "Id:$challengeId")
                    fetchResults(challengeId)
                } else if (payload.has("challengeId")) {
                    val quizIntent = Intent(activity, StartingQuizActivity::class.java)
                    quizIntent.putExtra("extra_challenge_id", payload.optString("challengeId"))
                    // The transition options exist only on Lollipop and later; older versions
                    // start the activity without them.
                    val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ActivityOptions.makeSceneTransitionAnimation(
                        activity as Activity
                    ).toBundle() else null
                    // The row leaves the adapter only, unlike onItemClick, which also passes it to
                    // the view model.
                    adapter.removeNotification(item)
                    startActivity(quizIntent, bundle)
                } else if (payload.has("userPhoneNumber")) {
                    // This branch uses no transition, and the item stays listed.
                    val quizIntent = Intent(activity, StartingQuizActivity::class.java)
                    quizIntent.putExtra("opponent_type", ChallengeType.INVITED.name)
                    quizIntent.putExtra("opponent_phone", payload.optString("userPhoneNumber"))
                    startActivity(quizIntent)
                }
            }
        }
    }

    /**
     * Starts empty and is filled only by the notifications observer; setupRecyclerView clears it
     * each time a view is created, before page 0 is requested again.
     */
    var adapter: NotificationsAdapter = NotificationsAdapter(
        notifications = arrayListOf(),
        listener = notificationClickListener
    )
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        isAnnouncement = arguments?.getBoolean(EXTRA_ANNOUNCEMENT, false) ?: false
        initViewModels()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // System notifications are cleared only on the notifications screen, never on the
        // announcements screen. onCreate has not read the flag yet, so it is read here.
        isAnnouncement = arguments?.getBoolean(EXTRA_ANNOUNCEMENT, false) ?: false
        if (!isAnnouncement) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
        }
        (activity as? HomeActivity)?.updateBadge()
    }

    /**
     * The home activity's badge is refreshed on leaving as well as on entering (see onAttach).
     */
    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.updateBadge()
    }

    /**
     * Shows a progress message, asks the challenges view model to load the challenge, then waits
     * on its LiveData for the result; the returned disposable is disposed only once a challenge
     * has arrived.
     */
    private fun fetchResults(challengeId: String) {
        (activity as? BaseActivity)?.showProgress("Fetching results")
        val disposable = userChallengesViewModel.loadChallenge(challengeId)
        // Handles the first loaded challenge only, then stops observing and resets the value
        userChallengesViewModel.challengeLiveData.observe(this, Observer { challenge ->
            if (challenge == null) {
                // A null value is ignored, so the observer keeps waiting with the progress still
                // shown.
                return@Observer
            } else {
                startQuizResult(challenge)
            }
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
            (activity as? BaseActivity)?.hideProgress()
            // Removing every observer this fragment holds on the LiveData and then writing null
            // stops a later fetchResults from being handed this challenge again, because LiveData
            // replays its latest value to each new observer.
            userChallengesViewModel.challengeLiveData.removeObservers(this)
            userChallengesViewModel.challengeLiveData.value = null
        })
    }

    /**
     * Runs from onCreate, before any view exists, so progressBar may be null here and is reached
     * with a safe call.
     */
    private fun initViewModels() {
        notificationsViewModel = ViewModelProviders.of(this, notificationsVMFactory)[NotificationsViewModel::class.java]
        userChallengesViewModel = ViewModelProviders.of(this, userChallengesVMFactory)[UserChallengesViewModel::class.java]

        progressBar?.visibility = View.VISIBLE
        notificationsViewModel.getNotifications().observe(this,
            Observer { notifications ->
                notifications?.let {
                    // Each delivered page is appended. The empty message shows only while the
                    // adapter holds no rows, and the list only while it holds some.
                    adapter.addNotifications(notifications)
                    emptyMessage.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                    recycler.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                }
                // What is listed now counts as seen.
                if (!isAnnouncement) {
                    notificationsViewModel.clearNotifications()
                }
            })
        notificationsViewModel.getErrorMessage().observe(this, Observer { errorMessage ->
            errorMessage?.let {
                // The message is appended to the contact_error_message text.
                Toast.makeText(context, resources.getString(StringRes.contact_error_message) + errorMessage, Toast.LENGTH_SHORT)
                    .show()
            }
        })
        // A null state counts as loading, so the progress bar hides only on an explicit false.
        notificationsViewModel.getLoadingState().observe(this, Observer { isLoading ->
            progressBar?.visibility = if (isLoading == false) View.GONE else View.VISIBLE
        })

        (activity as? BaseActivity)?.observeViewModel(notificationsViewModel)
    }

    /**
     * Works out which side of the challenge is the current user. If challenged.id equals the user
     * id, the challenged player is local and the challenger is the opponent; otherwise it is the
     * reverse.
     */
    private fun startQuizResult(challenge: Challenge) {
        val uid = userChallengesViewModel.authenticator.getCurrentUserId()
        val localPlayer = if (challenge.challenged?.id == uid) challenge.challenged else challenge.challenger
        val opponent = if (challenge.challenged?.id == uid) challenge.challenger else challenge.challenged

        val resultIntent = Intent(activity, QuizResultActivity::class.java)
        // True only when the local player has strictly more points: 7 against 5 gives true, and 5
        // against 5 gives false. Missing points count as 0.
        resultIntent.putExtra("key_result", (opponent?.points ?: 0L) < (localPlayer?.points ?: 0L))
        resultIntent.putExtra("key_opponent", opponent as? Serializable)
        resultIntent.putExtra("key_category", challenge.topicTag ?: "Random")
        resultIntent.putExtra("key_self_points", localPlayer?.points ?: 0L)
        resultIntent.putExtra("key_opponent_points", opponent?.points)
        resultIntent.putExtra("key_challenge", challenge as Parcelable)

        startActivity(
            resultIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ActivityOptions.makeSceneTransitionAnimation(
                activity as Activity
            ).toBundle() else null
        )
    }


    private fun setupRecyclerView() {
        // A one-column GridLayoutManager lays rows out as a vertical list. Because it is a
        // LinearLayoutManager, it can also drive the endless scroll listener.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycler?.let {
            it.setHasFixedSize(true)
            // Clearing first keeps a re-created view from showing old rows or having page 0
            // appended a second time.
            adapter.clear()
            recycler.adapter = adapter
            // While the adapter is empty the progress bar shows and the list is hidden; the
            // notifications observer switches them once a page arrives.
            progressBar.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            recycler.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
            it.layoutManager = layoutManager
            it.addOnScrollListener(createScrollListener(layoutManager))
            loadPage(0)
        }
    }

    /**
     * Each time the listener asks for more, the page number it passes goes straight to loadPage.
     */
    private fun createScrollListener(layoutManager: LinearLayoutManager): EndlessScrollListener {
        return object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                AppLogger.e("TAG", "LoadPAge:$page")
                loadPage(page)
            }
        }
    }

    /**
     * Pages hold 20 items, so page 3 asks for offset 60. Announcements use refreshNotifications
     * and everything else uses loadNotifications. The result arrives through the notifications
     * LiveData, not as a return value.
     */
    fun loadPage(page: Int) {
        AppLogger.e("loadData", "$page")
        if (isAnnouncement) {
            notificationsViewModel.refreshNotifications(20, page * 20)
        } else {
            notificationsViewModel.loadNotifications(20, page * 20)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.notifications_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read again here because setupRecyclerView, through loadPage, and the title below both
        // depend on it.
        isAnnouncement = arguments?.getBoolean(EXTRA_ANNOUNCEMENT, false) ?: false
        setupRecyclerView()
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(if (isAnnouncement) StringRes.title_announcements else StringRes.title_notifications))
    }

    companion object NotificationsFragmentFactory {

        /**
         * Argument key; a true value switches the fragment to announcements.
         */
        const val EXTRA_ANNOUNCEMENT = "announcement_fragment"

        /**
         * Returns a fragment with no arguments, so it shows notifications unless the caller adds
         * EXTRA_ANNOUNCEMENT itself.
         */
        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /**
     * Given to the adapter. Here onItemClick removes an item, and onItemAction carries out what
     * its JSON payload asks for.
     */
    interface NotificationClickListener {
        fun onItemClick(item: NotificationEntity)
        fun onItemAction(item: NotificationEntity)
    }
}
