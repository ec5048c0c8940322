/*
 * Shows the challenges other users sent to the current user as a one-column list, or a no-data
 * label when there are none. After injection in onCreate, onActivityCreated gets the
 * activity-scoped UserChallengesViewModel and loadChallenges observes its
 * receivedChallengesResult. Each snapshot is mapped to Challenge objects and shown through a new
 * ReceivedChallengesAdapter. Accepting a row reaches challengeAcceptListener, which opens
 * StartingQuizActivity for that challenge.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.widgets.GridSpacingDecoration
import dagger.android.support.AndroidSupportInjection
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import javax.inject.Inject

class ReceivedChallengesFragment : Fragment() {

    lateinit var userChallengesViewModel: UserChallengesViewModel

    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so userChallengesVMFactory is set before
        // onActivityCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            AppResources.layout.received_challenges_fragment,
            container,
            false
        )
    }

    private fun loadChallenges() {
        // Scoping the provider to the activity lets fragments of that activity share one stored
        // entry, and the factory always hands back the single instance it was built with.
        userChallengesViewModel =
            ViewModelProviders.of(activity!!, userChallengesVMFactory)[UserChallengesViewModel::class.java]
        // The view is the lifecycle owner, so a recreated view gets one observer, and requireView()
        // is called on each emission.
        userChallengesViewModel.receivedChallengesResult.observe(viewLifecycleOwner, Observer { result ->
            val challengeMapper = DocumentSnapshotMapper.of(Challenge::class.java)
            // Each document goes through the mapper.
            val challenges = result.documents.map { document -> challengeMapper.apply(document) }
            // Query results only hold existing documents, so no exists() check is made before
            // mapping. An empty snapshot shows tv_no_data and hides rv_challenges, and one or more
            // challenges does the reverse.
            if(challenges.isEmpty()){
                requireView().findViewById<TextView>(AppResources.ViewIds.tv_no_data).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(AppResources.ViewIds.rv_challenges).visibility = View.GONE
            }else{
                requireView().findViewById<TextView>(AppResources.ViewIds.tv_no_data).visibility = View.GONE
                requireView().findViewById<RecyclerView>(AppResources.ViewIds.rv_challenges).visibility = View.VISIBLE
            }
            requireView().findViewById<RecyclerView>(AppResources.ViewIds.rv_challenges).apply {
                // A span count of 1 with VERTICAL orientation gives a single-column list.
                layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
                // The same RecyclerView gets every emission, so this check stops a further 2 dp
                // GridSpacingDecoration being stacked on each new snapshot.
                if (itemDecorationCount == 0) addItemDecoration(
                    GridSpacingDecoration(
                        1,
                        AmountFormatter.dpToPx(2,context),
                        true
                    )
                )
                itemAnimator = DefaultItemAnimator()
                // A new adapter holding the full mapped list is built for every snapshot.
                adapter = ReceivedChallengesAdapter(challenges,challengeAcceptListener)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userChallengesViewModel =
            ViewModelProviders.of(activity!!, userChallengesVMFactory)[UserChallengesViewModel::class.java]
        loadChallenges()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ReceivedChallengesFragment {
            return ReceivedChallengesFragment()
        }
    }

    /**
     * Built once on first use, so every adapter made in loadChallenges gets the same listener
     * object.
     */
    private val challengeAcceptListener by lazy {
        object : ChallengeAcceptListener{
            override fun onAccept(item: Challenge) {
                val intent = Intent(activity, StartingQuizActivity::class.java)
                intent.putExtra("extra_challenge_id",item.id)
                // Scene transition options need API 21 (LOLLIPOP), and on older versions a null
                // bundle starts the activity without them.
                val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ActivityOptions.makeSceneTransitionAnimation(activity).toBundle() else null
                startActivity(intent,bundle)
            }

            override fun onDecline(item: Challenge) {

            }

        }
    }


    /**
     * Handed to ReceivedChallengesAdapter so a row can report accept or decline of its Challenge
     * back to the fragment.
     */
    interface ChallengeAcceptListener {
        fun onAccept(item: Challenge)
        fun onDecline(item: Challenge)
    }
}
