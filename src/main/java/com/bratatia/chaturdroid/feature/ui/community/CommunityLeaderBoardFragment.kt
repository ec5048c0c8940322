/*
 * Shows a community's leaderboard and pins the current user's own rank in a separate row above the
 * list. The fragment shares HomeViewModel and LeaderBoardViewModel with its activity, and loading
 * runs as a chain. User details supply the community id, which loads the community, and the
 * community's id then loads the leaderboard. Each Resource the leaderboard emits goes through
 * renderState, which on success passes the entries to showLeaderBoard and then bindMyRank. A
 * community id passed in the arguments starts a load early, in onCreate.
 */
package com.bratatia.chaturdroid.feature.ui.community

import kotlin.math.roundToLong
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.CommunityModel
import com.bratatia.chaturdroid.feature.model.LeaderBoard
import com.bratatia.chaturdroid.feature.model.LeaderBoardResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.ui.contests.LeaderboardAdapter
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModel
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.support.AndroidSupportInjection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Holds the ids used to find the user's own entry and reload the board, and the index of that
 * entry for the scroll listener.
 */
class CommunityLeaderBoardFragment : Fragment() {

    companion object {
        /**
         * Stores the id under "arg_community_id", the key onCreate reads back.
         */
        fun newInstance(communityId: String): CommunityLeaderBoardFragment {
            val fragment = CommunityLeaderBoardFragment()
            val args = Bundle()
            args.putString("arg_community_id", communityId)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    internal lateinit var homeViewModelFactory: HomeViewModelFactory
    lateinit var homeViewModel: HomeViewModel

    @Inject
    internal lateinit var leaderBoardVMFactory: LeaderBoardViewModelFactory
    lateinit var leaderBoardViewModel: LeaderBoardViewModel

    /**
     * Set by the user-details observer and matched against each entry's userId in showLeaderBoard.
     */
    private var userId: String? = null
    /**
     * Starts as the argument value and is replaced only by a non-null community id from user
     * details; the refresh listener reads it at refresh time.
     */
    private var communityId: String? = null
    /**
     * Stays -1 when the user has no entry; the scroll listener then hides the pinned row whenever
     * any list row is visible.
     */
    private var myRankPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the factories are set before initViewModels uses them a few
        // lines later.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            communityId = it.getString("arg_community_id")
        }
        // Does nothing if the fragment has no activity yet, leaving the lateinit view models
        // unset; onActivityCreated checks for that and retries.
        initViewModels()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!this::homeViewModel.isInitialized || !this::leaderBoardViewModel.isInitialized) {
            initViewModels()
        }
        // Observing here can use viewLifecycleOwner because the view already exists by
        // onActivityCreated.
        observeViewModels()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_leader_board, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Opens the invite-code screen with "join_community" set to true.
        requireView().findViewById<Button>(R.id.btnChangeCommunity)?.setOnClickListener {
            val intent = Intent(context, UseInviteCodeActivity::class.java)
            intent.putExtra("join_community", true)
            startActivity(intent)
        }

        requireView().findViewById<ImageButton>(R.id.buttonCoins)?.setOnClickListener {
            // Posts a status pair to the activity-scoped home view model; this fragment does not
            // handle the code itself.
            homeViewModel.statusLiveData.value = Pair(21, false)
        }

        requireView().findViewById<ImageButton>(R.id.buttonMoney)?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(22, false)
        }


    }

    private fun observeViewModels() {
        // Replaces communityId and requests the community only when the user has one; userId is
        // updated in either case.
        homeViewModel.userDetailsLiveData.observe(viewLifecycleOwner, object : Observer<UserDetails> {
            override fun onChanged(userDetails: UserDetails?) {
                userDetails?.let {
                    it.communityId?.let {
                        communityId = it
                        homeViewModel.loadCommunity(it)
                    }
                    userId = userDetails.id
                }
            }
        })
        // The join code is shown only when the user's ambassadorOf is set, and nothing here hides
        // it again. The name is set even when the model is null, which blanks it. If the argument
        // id already started a load, the board may be requested a second time from this observer.
        homeViewModel.communityLiveData.observe(viewLifecycleOwner, object : Observer<CommunityModel> {
            override fun onChanged(communityModel: CommunityModel?) {
                val userDetails = homeViewModel.userDetailsLiveData.value
                if (userDetails?.ambassadorOf != null) {
                    requireView().findViewById<TextView>(R.id.textCommunityJoinCode)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textCommunityJoinCode)?.text =
                            getString(
                                AppResourceIds.StringRes.community_join_code,
                                communityModel?.joinCode
                            )
                }
                requireView().findViewById<TextView>(R.id.textCommunityName)?.text =
                        communityModel?.name
                communityModel?.id?.let {
                    leaderBoardViewModel.loadCommunityLeaderBoard(it)
                }
            }
        })
        // Null resources are skipped; every other state is drawn by renderState.
        leaderBoardViewModel.leaderBoard.observe(viewLifecycleOwner, object : Observer<Resource<LeaderBoardResponse>> {
            override fun onChanged(resource: Resource<LeaderBoardResponse>?) {
                resource?.let {
                    renderState(resource)
                }
            }
        })
    }

    /**
     * Locale.US keeps the month names and the AM/PM marker in English whatever the device language
     * is.
     */
    private val dateFormat = SimpleDateFormat("dd MMM, yyyy hh:mm aa", Locale.US)
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity get the
     * same instances.
     */
    private fun initViewModels() {
        activity?.let { fragmentActivity ->
            homeViewModel =
                    ViewModelProviders.of(fragmentActivity, homeViewModelFactory).get(HomeViewModel::class.java)
            leaderBoardViewModel =
                    ViewModelProviders.of(fragmentActivity, leaderBoardVMFactory)
                        .get(LeaderBoardViewModel::class.java)
            communityId?.let {
                leaderBoardViewModel.loadCommunityLeaderBoard(it)
            }
        }
    }

    /**
     * Every state except LOADING hides the progress bar, and SUCCESS, ERROR and COMPLETED all stop
     * the pull-to-refresh spinner.
     */
    private fun renderState(resource: Resource<LeaderBoardResponse>) {
        when (resource.status) {
            LoadState.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.VISIBLE
            }
            LoadState.SUCCESS -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // With no last-modified date, the label shows the current time.
                val date = resource.data?.data?.leaderboard?.dateLastModified ?: Date()
                requireView().findViewById<TextView>(R.id.textLastUpdated)?.text =
                        "Last Updated : ${dateFormat.format(date)}"
                // showLeaderBoard runs while the if is evaluated, before this assignment. The value
                // assigned here agrees with it: an empty list shows the no-records label too.
                requireView().findViewById<TextView>(R.id.notRecord)?.let {
                    // When sortedEntries is null, showLeaderBoard is not called, so the list and
                    // the pinned row keep whatever the previous load left while the no-records
                    // label shows.
                    it.visibility =
                            if (resource.data?.data?.leaderboard?.sortedEntries != null) {
                                showLeaderBoard(resource.data?.data?.leaderboard?.sortedEntries)
                                if (resource.data?.data?.leaderboard?.sortedEntries.isNullOrEmpty()) View.VISIBLE else View.GONE
                            } else {
                                View.VISIBLE
                            }
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing =
                        false
            }
            // Hides the list and lets UiUtils report the error from resource.data, but only when
            // the host is an AppCompatActivity.
            LoadState.ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
                (activity as? AppCompatActivity)?.let {
                    UiUtils.showResponseError(it, resource.data)
                }
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing =
                        false

            }
            // Leaves the list as it is and only stops the loading indicators.
            LoadState.COMPLETED -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing =
                        false
            }
        }

    }

    /**
     * Hides the pinned row first, so a user who is not on the board never sees it. With an entry,
     * the row is filled but stays hidden until the scroll listener shows it.
     */
    private fun bindMyRank(leaderBoard: LeaderBoard?, position: Int) {
        requireView().findViewById<View>(R.id.myRank)?.visibility = View.GONE
        leaderBoard?.let {
            requireView().findViewById<View>(R.id.myRank)?.findViewById<TextView>(R.id.item_number)?.text =
                (leaderBoard.rank ?: position + 1).toString()
            // Falls back to the rounded lifetime earnings when no points are set
            requireView().findViewById<View>(R.id.myRank)?.findViewById<TextView>(R.id.item_points)?.text =
                (leaderBoard.points ?: leaderBoard.lifetimeEarnings?.let { it.roundToLong() })?.toString()
            // A null or empty displayName falls back to nickname.
            requireView().findViewById<View>(R.id.myRank)?.findViewById<TextView>(R.id.content)?.text =
                if (!TextUtils.isEmpty(leaderBoard.displayName)) leaderBoard.displayName else leaderBoard.nickname
            // Skipped when the fragment is detached; a missing or failed photo shows the default
            // user drawable, cropped to a circle.
            context?.let { context ->
                GlideApp.with(context).load(leaderBoard.photoUrl)
                    .apply(
                        RequestOptions.circleCropTransform()
                            .placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
                            .error(AppResourceIds.DrawableRes.ic_def_user_red)
                    )
                    .into(requireView().findViewById<View>(R.id.myRank).findViewById<ImageView>(R.id.leaderImage))
            }
        }
    }

    /**
     * An empty or null list shows the no-records label and hides the list container and the pinned
     * row. Otherwise it builds a new adapter for each call, binds the user's row, and adds the
     * scroll and refresh listeners.
     */
    private fun showLeaderBoard(leaders: List<LeaderBoard>?) {
        if (leaders.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.notRecord)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.myRank)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.visibility =
                    View.GONE
        } else {
            requireView().findViewById<View>(R.id.myRank)?.visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.visibility =
                    View.VISIBLE
            val leaderBoardAdapter = LeaderboardAdapter(leaders)
            requireView().findViewById<RecyclerView>(R.id.list).also {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = leaderBoardAdapter
                // A failed load before this one hid the list.
                it.visibility = View.VISIBLE
            }

            // Takes the first entry whose userId equals the current user; indexOf gives -1 when
            // there is none, and bindMyRank then gets null.
            val myLeader = leaders.find { it.userId == userId }
            myRankPosition = leaders.indexOf(myLeader)
            bindMyRank(myLeader, myRankPosition)

            requireView().findViewById<RecyclerView>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                // Example: with myRankPosition 12 and 30 items, a last visible row of 7 or 12
                // shows the pinned row and 13 hides it. Reaching the last item (29) always hides
                // it.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as? LinearLayoutManager
                    val totalItemCount: Int = manager?.itemCount ?: 0
                    val lastVisibleItemPosition: Int = manager?.findLastVisibleItemPosition() ?: 0
                    // Keep the pinned own-rank row only while the user's entry is not scrolled into view
                    if (lastVisibleItemPosition <= myRankPosition && totalItemCount > lastVisibleItemPosition + 1) {
                        requireView().findViewById<View>(R.id.myRank).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<View>(R.id.myRank).visibility = View.GONE
                    }
                }
            })
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Reloads through the view model, and the result arrives again through the
                        // leaderboard observer. Without an id it only stops the spinner.
                        if (communityId != null) {
                            leaderBoardViewModel.loadCommunityLeaderBoard(communityId!!)
                        } else {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing =
                                    false
                        }
                    }
                })
        }
    }
}
