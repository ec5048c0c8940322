/*
 * Loads a contest's prize distribution and shows its global and community slots as two tabs. The
 * contest id comes in through the arguments set by `newInstance`. `onActivityCreated` gets a
 * `ContestsViewModel` scoped to the host activity, observes `prizeDistribution` with the view
 * lifecycle and then asks for the load. Each non-null result rebuilds the pager with two slot-list
 * pages and makes the tabs visible.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.PrizeDistribution
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModel
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PrizeDistributionFragment : Fragment() {

    private var contestId: String? = null

    @Inject
    lateinit var contestsVMFactory: ContestsViewModelFactory

    lateinit var contestsViewModel: ContestsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so `contestsVMFactory` is ready before anything
        // that might use it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.also { args ->
            contestId = args.getString("arg_contest_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.fragment_prize_dist_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the host activity, so other users of that activity's
        // `ContestsViewModel` share the same instance; `!!` requires the fragment to be attached.
        contestsViewModel =
            ViewModelProviders.of(this.activity!!, contestsVMFactory).get(
                ContestsViewModel::class.java
            )

        // Observation is tied to the view's lifecycle and stops when the view is destroyed; null
        // values are ignored.
        contestsViewModel.prizeDistribution.observe(viewLifecycleOwner, Observer {

            if (it != null) {

                showDistribution(it)
            }
        })

        // When no contest id was passed, no load is requested and the pager stays empty.
        contestId?.apply {
            contestsViewModel.loadPrizeDistribution(this)
        }
    }

    private fun showDistribution(distribution: PrizeDistribution) {

        // The child fragment manager is used because the slot pages are nested inside this
        // fragment; every emission builds a new adapter.
        val adapter = SetupPagerAdapter(childFragmentManager)
        adapter.apply {
            // Page order is fixed: global slots first, community slots second.
            addFragment(
                PrizeSlotListFragment.newInstance(distribution.globalSlots),
                getString(AppResourceIds.StringRes.title_global)
            )
            addFragment(
                PrizeSlotListFragment.newInstance(distribution.communitySlots),
                getString(AppResourceIds.StringRes.title_community)
            )

            // If the layout has no view pager, no adapter is attached and the calls below have
            // nothing to link to.
            requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager)?.adapter = this

        }
        adapter.notifyDataSetChanged()
        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)?.setupWithViewPager(
            requireView().findViewById(AppResources.ViewIds.viewPager)
        )
        // The tabs are shown only after a distribution has arrived.
        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)?.visibility =
            View.VISIBLE


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(contestId: String) =
            PrizeDistributionFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_contest_id", contestId)
                }
            }
    }
}
