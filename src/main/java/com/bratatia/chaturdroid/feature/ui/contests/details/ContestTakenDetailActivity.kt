/*
 * Shows a contest the user has entered: its pot, its name, the user's score and a two-tab pager of
 * leaderboards. `onCreate` injects dependencies, builds the view model and registers observers
 * before starting any load. It closes at once if no contest was passed. The global board is always
 * loaded; the community board is loaded only when a community id is given, and that id also
 * decides whether the second tab is a community leaderboard or a join-community page. Each
 * observer updates the score views and pushes sorted entries to the pager page at index 0 or 1.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityFragment
import com.bratatia.chaturdroid.feature.ui.contests.LeaderboardFragment
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModel
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import dagger.android.AndroidInjection
import java.util.Currency
import javax.inject.Inject
import kotlin.math.roundToLong

class ContestTakenDetailActivity : BaseActivity() {

    /**
     * When this stays null, `setupViewPager` builds no pager or tabs, and no observer finds a
     * matching entry.
     */
    var userId: String? = null
        private set

    @Inject
    lateinit var leaderBoardVMFactory: LeaderBoardViewModelFactory

    lateinit var leaderBoardViewModel: LeaderBoardViewModel

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_contest_taken_detail)
        leaderBoardViewModel = ViewModelProviders.of(this, leaderBoardVMFactory).get(
            LeaderBoardViewModel::class.java
        )
        // Observers are attached before the loads below, so the first results are not missed.
        observeLeaderBoard()

        // With no contest extra the activity closes straight away; the observers registered above
        // are simply never triggered by a load.
        if (!intent.hasExtra("arg_contest")) {
            finish()
            return
        }

        userId = intent.getStringExtra("arg_user_id")
        val contest = intent.getParcelableExtra<ContestModel>("arg_contest")
        val communityId = intent.getStringExtra("arg_community_id")

        // The contest id must be non-null; `!!` throws otherwise.
        leaderBoardViewModel.loadContest(contest.id!!)
        // The community board is requested only when a community id was passed, so
        // `communityEntry` is not loaded from here otherwise.
        if (communityId != null) {
            leaderBoardViewModel.loadContestForCommunity(contest.id!!, communityId)
        }

        // Whether `communityId` is null decides what the second tab contains.
        setupViewPager(communityId)

        findViewById<ImageButton>(AppResources.ViewIds.buttonBack)?.setOnClickListener {
            this.onBackPressed()
        }

        // `contest.currency` must be a valid ISO 4217 code; `Currency.getInstance` throws
        // `IllegalArgumentException` for an unknown one.
        val currency: Currency = Currency.getInstance(contest.currency)

        // Pot is shown rounded to a whole amount
        findViewById<TextView>(AppResources.ViewIds.textViewPot)?.apply {
            // The pot is rounded half up to a whole number, e.g. 1234.6 becomes 1235, and shown
            // after the currency symbol.
            text = "${currency.symbol} ${contest.totalPot?.toDouble()?.roundToLong()}"
        }

        findViewById<TextView>(AppResources.ViewIds.textContestName)?.apply {
            text = contest.name
        }


    }

    fun observeLeaderBoard() {
        observeViewModel(leaderBoardViewModel)


        // Looks for the user's row by `userId`; if found, it shows the points and makes the score
        // and its label visible, and otherwise leaves them as they are.
        leaderBoardViewModel.contestEntry.observe(this, Observer { entry ->

            val userEntry = entry?.sortedEntries?.firstOrNull { it?.userId == userId }
            if (userEntry != null) {
                findViewById<TextView>(AppResources.ViewIds.textViewScore)?.apply {
                    text = userEntry.points?.toString()
                }
                findViewById<TextView>(AppResources.ViewIds.textViewScore)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(AppResources.ViewIds.lblScore)?.apply {
                    visibility = View.VISIBLE
                }
            }
            // Page 0 is the global leaderboard; if no `SetupPagerAdapter` is set yet, the cast
            // gives null and the page update is skipped.
            val adapter = findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter as? SetupPagerAdapter
            (adapter?.getItem(0) as? LeaderboardFragment)?.apply {
                updateLeaderData(entry?.sortedEntries ?: arrayListOf())
            }


        })


        // This sets the same score views as the global observer, so whichever board reports last
        // decides the score shown.
        leaderBoardViewModel.communityEntry.observe(this, Observer { entry ->
            val userEntry = entry?.sortedEntries?.firstOrNull { it?.userId == userId }

            if (userEntry != null) {
                findViewById<TextView>(AppResources.ViewIds.textViewScore)?.apply {
                    text = userEntry.points?.toString()
                }
                findViewById<TextView>(AppResources.ViewIds.textViewScore)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(AppResources.ViewIds.lblScore)?.apply {
                    visibility = View.VISIBLE
                }
            }

            val adapter = findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter as? SetupPagerAdapter
            (adapter?.getItem(1) as? LeaderboardFragment)?.apply {
                // Entries are pushed only when `isFragmentHasLiveView` returns true.
                if(isFragmentHasLiveView()){
                    updateLeaderData(entry?.sortedEntries ?: arrayListOf())
                }
            }


        })

    }


    private fun setupViewPager(communityId: String?) {

        // The pager and tabs are built only when a user id is known.
        userId?.apply {
            val adapter =
                SetupPagerAdapter(supportFragmentManager)
            adapter.apply {
                // Each page starts with whatever entries the LiveData already holds, or an empty
                // list; later results reach it through the observers.
                addFragment(
                    LeaderboardFragment.newInstance(
                        userId!!,
                        leaderBoardViewModel.contestEntry.value?.sortedEntries ?: arrayListOf()
                    ),
                    getString(AppResourceIds.StringRes.title_global_leader)
                )
                if (communityId != null) {

                    addFragment(
                        LeaderboardFragment.newInstance(
                            userId!!,
                            leaderBoardViewModel.communityEntry.value?.sortedEntries ?: arrayListOf()
                        ),
                        getString(AppResourceIds.StringRes.title_community_leader)
                    )
                } else {

                    // Without a community the second tab keeps the community title but holds the
                    // join page, so the cast at index 1 fails and community updates are ignored.
                    addFragment(
                        JoinCommunityFragment.newInstance(),
                        getString(AppResourceIds.StringRes.title_community_leader)
                    )
                }

                // Here `this` is the adapter, because this code runs inside `apply`.
                findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter = this

            }

            adapter.notifyDataSetChanged()
            // The tab layout takes its tabs from the pager's pages.
            findViewById<TabLayout>(AppResources.ViewIds.tabLayout).setupWithViewPager(
                findViewById(AppResources.ViewIds.viewPager)
            )

        }

    }

    /**
     * Back always finishes this activity directly.
     */
    override fun onBackPressed() {
        finish()
    }
}
