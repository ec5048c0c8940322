/*
 * Shows the challenges the user has given, kept current from a Firestore query through an
 * activity-scoped UserChallengesViewModel. Dagger injects the view model factory and contact
 * repository in onCreate. Once the activity exists, the fragment observes givenChallengesResult,
 * and each QuerySnapshot is mapped to Challenge objects, shown or replaced by an empty-state view,
 * and handed to a fresh ChallengesAdapter. Opponents with no display name or nickname but with a
 * phone number get their name looked up from contacts on a background thread, and then the list is
 * refreshed. Tapping a row's remind button opens WhatsApp with a prefilled invitation.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.firestore.QuerySnapshot
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.widgets.GridSpacingDecoration
import dagger.android.support.AndroidSupportInjection
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.net.URLEncoder

class GivenChallengesFragment : Fragment() {

    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory
    lateinit var userChallengesViewModel: UserChallengesViewModel

    @Inject
    lateinit var contactsRepository: ContactRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory and repository are set before any
        // later callback uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources.layout.given_challenges_fragment, container, false)
    }

    /**
     * Built lazily once and reused by every adapter that ChallengesSnapshotObserver creates,
     * routing taps to sendWhatsAppReminder.
     */
    private val remindClickListener: RemindClickListener by lazy {
        object : RemindClickListener {
            override fun onRemind(item: Challenge) {
                sendWhatsAppReminder(item)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        userChallengesViewModel = ViewModelProviders.of(this.activity!!, userChallengesVMFactory)
                .get(UserChallengesViewModel::class.java)
        setupViewModel()
    }

    private fun setupViewModel() {
        userChallengesViewModel = ViewModelProviders.of(this.activity!!, userChallengesVMFactory)
                .get(UserChallengesViewModel::class.java)
        // The view model comes from the activity's store, so it outlives this fragment's view.
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and LiveData
        // delivers the latest snapshot again when observing resumes.
        userChallengesViewModel.givenChallengesResult.observe(viewLifecycleOwner, ChallengesSnapshotObserver(this))
    }

    fun sendWhatsAppReminder(challenge: Challenge) {
        // Points fall back to 0 when the challenger or its score is missing.
        val message = getString(AppResourceIds.string.challenge_friend_msg,
                challenge.challenger?.points ?: 0L,
                challenge.topicTag,
                challenge.inviteLink)
        val to = challenge.challenged?.phoneNumber?.run { "phone=${this}&" } ?: ""
        // Form-encoded, so the invite link's own "&" and "?" stay inside the text parameter.
        val uri = Uri.parse("whatsapp://send?" + to + "text=" + URLEncoder.encode(message, "UTF-8") + "&source=Chatur&data=Chatur")
        val shareIntent = Intent(Intent.ACTION_VIEW)
        shareIntent.data = uri

        // When no installed app handles the whatsapp scheme, only a warning is logged and nothing
        // opens.
        if (shareIntent.resolveActivity(activity?.packageManager) != null) {
            startActivity(shareIntent)
        } else
            AppLogger.warn("TAG", "No Intent available to handle action")
    }

    class ChallengesSnapshotObserver(private val fragment: GivenChallengesFragment)
        : Observer<QuerySnapshot> {
        override fun onChanged(result: QuerySnapshot) {
            val mapper = DocumentSnapshotMapper.of(Challenge::class.java)
            val challenges = result.documents.map {
                val challenge = mapper.apply(it)
                // Elvis binds tighter than ==, so this reads: no display name and no nickname, yet
                // a phone number is known.
                if (challenge.challenged?.displayName ?: challenge.challenged?.nickname == null && challenge.challenged?.phoneNumber != null) {
                    // Fill in the opponent's name from the local contacts in the background
                    fragment.doAsync {
                        // The Challenge is changed in place. The same object sits in the list
                        // given to the adapter, so the later refresh shows the found name.
                        challenge.challenged?.run {
                            displayName = fragment.contactsRepository
                                    .findContactName(challenge.challenged?.phoneNumber!!)
                        }
                        // The list shows the name once it is found.
                        uiThread { it.view?.findViewById<RecyclerView>(AppResources.id.rv_challenges)?.adapter?.notifyDataSetChanged() }
                    }
                }
                challenge
            }

            // An empty snapshot shows the no-data text instead of the list.
            if (challenges.isEmpty()) {
                fragment.requireView().findViewById<TextView>(AppResources.id.tv_no_data).visibility = View.VISIBLE
                fragment.requireView().findViewById<RecyclerView>(AppResources.id.rv_challenges).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<TextView>(AppResources.id.tv_no_data).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(AppResources.id.rv_challenges).visibility = View.VISIBLE
            }

            fragment.requireView().findViewById<RecyclerView>(AppResources.id.rv_challenges).run {
                layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
                // onChanged runs for every snapshot on the same RecyclerView, and the count check
                // keeps the spacing from stacking up with each update.
                if (itemDecorationCount == 0) addItemDecoration(GridSpacingDecoration(1, AmountFormatter.dpToPx(2, context), true))
                itemAnimator = DefaultItemAnimator()
                // Each snapshot gets a new adapter over the freshly mapped list rather than
                // updating the old one.
                adapter = ChallengesAdapter(challenges, fragment.remindClickListener)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RemindClickListener {
        fun onRemind(challenge: Challenge)
    }

    companion object {

        fun newInstance(): GivenChallengesFragment {
            return GivenChallengesFragment()
        }
    }
}
