/*
 * Shows one list of contests, chosen by a type string passed through newInstance, with
 * pull-to-refresh, a loading spinner and an empty-state label. onCreate injects the factories and
 * reads the type; onViewCreated loads data, picks which ContestsViewModel LiveData to observe and
 * rebuilds the list on each emission. A tapped contest opens a detail screen for result;
 * onActivityResult passes that screen's answer on to the activity-scoped HomeViewModel. That view
 * model is fetched in onActivityCreated, so both the click handler and the result handler depend
 * on it having run first.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsActivity
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter.dpToPx
import com.bratatia.chaturdroid.feature.widgets.GridSpacingDecoration
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_contests.*

class ContestsFragment : Fragment() {

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads back.
         */
        private const val ContestListType = "arg_contest_list_type"

        /**
         * Arguments are kept when the fragment is recreated, so the list type survives
         * configuration changes.
         */
        fun newInstance(contestListType: String) =
            ContestsFragment().apply {
                arguments = Bundle().apply {
                    putString(ContestListType, contestListType)
                }
            }
    }

    // Filled by AndroidSupportInjection.inject in onCreate, before any view callback uses it.
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    @Inject
    lateinit var contestsVMFactory: ContestsViewModelFactory

    // Scoped to this fragment, while homeViewModel is scoped to the host activity and shared with
    // its other fragments.
    lateinit var contestsViewModel: ContestsViewModel
    lateinit var homeViewModel: HomeViewModel

    // The "test" default matches no case in the type switch, so it shows today's contests.
    var contestListType = "test"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        arguments?.let {
            // A missing or null argument also falls back to "test".
            contestListType = it.getString(ContestListType) ?: "test"
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contestsViewModel = ViewModelProviders.of(this, contestsVMFactory)
            .get(ContestsViewModel::class.java)
        rv_contests.visibility = View.VISIBLE
        tv_no_data.visibility = View.GONE
        // A refresh reloads the same type; the spinner stops in the list observer when the
        // LiveData emits.
        swipeContainer?.setOnRefreshListener {
            contestsViewModel.loadContests(contestListType)
        }
        // Runs each time the view is created, so returning from the back stack reloads the list.
        contestsViewModel.loadContests(contestListType)

        // Any other list type falls back to today's contests
        val contestsLD = when (contestListType) {
            "UPCOMING",
            "UPCOMING_PAID",
            "UPCOMING_ALL" -> contestsViewModel.upcomingContests
            "PAST" -> contestsViewModel.pastContests
            else -> contestsViewModel.todayContests
        }

        // Bound to viewLifecycleOwner, so the observer goes away with the view and is not added
        // twice when the view is recreated.
        contestsLD.observe(viewLifecycleOwner, Observer {
            // Starts from the empty state; a null emission leaves it that way.
            tv_no_data.visibility = View.VISIBLE
            rv_contests.visibility = View.GONE
            swipeContainer.isRefreshing = false

            it?.let { contests ->
                with(rv_contests) {
                    // A new layout manager and adapter are set on each emission, so the whole list
                    // is rebuilt rather than diffed.
                    layoutManager = LinearLayoutManager(context)
                    // One spacing decoration for the list, however often it is handed a new list.
                    if (itemDecorationCount == 0) addItemDecoration(
                        GridSpacingDecoration(
                            2, dpToPx(
                                2, context
                            ), true
                        )
                    )
                    itemAnimator = DefaultItemAnimator()
                    adapter = ContestsAdapter(contests, itemClickListener)
                    // For example, an empty list hides the RecyclerView and shows tv_no_data.
                    rv_contests.visibility =
                        if (contests.isEmpty()) View.GONE else View.VISIBLE
                    tv_no_data.visibility =
                        if (contests.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })

        // Every loading change hides tv_no_data; only the list observer shows it again.
        contestsViewModel.loading.observe(viewLifecycleOwner, Observer {
            rv_contests.visibility = if(it==true){ View.GONE }else{ View.VISIBLE }
            tv_no_data.visibility = View.GONE
            progressBar.visibility = if(it==true){ View.VISIBLE }else{ View.GONE }
        })
    }

    interface OnContestClickListener {
        fun onContestClick(item: ContestModel)
    }

    private val itemClickListener = object : OnContestClickListener {
        override fun onContestClick(item: ContestModel) {
            // Reads the current value only; before user details arrive, user is null, the plain
            // details screen opens and the id extras are null.
            val user = homeViewModel.userDetailsLiveData.value
            val taken = user?.contestsTaken?.contains(item.id)
            var detailIntent = Intent(context, ContestDetailsActivity::class.java)
            // taken is a nullable Boolean, so a null user counts as not taken.
            if (taken == true) {
                detailIntent = Intent(context, ContestTakenDetailActivity::class.java)
            }
            detailIntent.putExtra("arg_community_id", user?.communityId)
            detailIntent.putExtra("arg_user_id", user?.id)
            // The cast throws ClassCastException unless ContestModel implements Parcelable.
            detailIntent.putExtra("arg_contest", item as Parcelable)
            // Request code 1022 is the one onActivityResult checks for.
            startActivityForResult(detailIntent, 1022)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activity!! throws if the fragment is not attached.
        activity!!.let {
            homeViewModel = ViewModelProviders
                    .of(it, homeViewModelFactory)
                    .get(HomeViewModel::class.java)
        }
    }

    // Only an OK result for request 1022 is forwarded; if both extras are present,
    // arg_display_fragment wins.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1022) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.hasExtra("arg_display_fragment")) {
                    // Sets a Pair of the screen index and false on the shared status LiveData,
                    // from the main thread.
                    homeViewModel.statusLiveData.value =
                            Pair(intent.getIntExtra("arg_display_fragment", 2), false)
                } else if (intent != null && intent.hasExtra("arg_display_wallet_fragment")) {
                    homeViewModel.statusLiveData.value =
                            Pair(intent.getIntExtra("arg_display_wallet_fragment", 22), false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
