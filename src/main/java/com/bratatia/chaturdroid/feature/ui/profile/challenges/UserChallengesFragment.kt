/*
 * Hosts two tabs, Received and Given, in a ViewPager of nested fragments, and opens on the tab
 * index passed to newInstance. onAttach injects the factory, and onViewCreated reads the stored
 * index and builds the pager. onActivityCreated gets the ViewModel and sets the action bar title,
 * and onResume hides the action bar.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class UserChallengesFragment : Fragment() {

    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory

    lateinit var viewModel: UserChallengesViewModel

    /**
     * Page index shown first: 0 is Received and 1 is Given, following the order the pages are
     * added in setupViewPager.
     */
    private var selectedTab: Int = 0

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes userChallengesVMFactory ready before
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            AppResources.layout.user_challenges_fragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so a Bundle without "which_fragment" opens
            // the Received tab.
            selectedTab = it.getInt("which_fragment")
        }
        setupViewPager()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, userChallengesVMFactory)[UserChallengesViewModel::class.java]
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(AppResourceIds.StringRes.title_challenges))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViewPager() {
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // saved, restored and destroyed along with it.
        val fragmentManager = childFragmentManager

        val adapter = SetupPagerAdapter(fragmentManager)
        adapter.addFragment(
            ReceivedChallengesFragment.newInstance(),
            getString(AppResourceIds.StringRes.title_received)
        )
        adapter.addFragment(
            GivenChallengesFragment.newInstance(),
            getString(AppResourceIds.StringRes.title_given)
        )
        val mViewPager = requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager)
        mViewPager.adapter = adapter
        adapter.notifyDataSetChanged()
        val mTabLayout =
            requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
        // setupWithViewPager builds one tab per page from the adapter's titles, so the adapter has
        // to be set first. currentItem is set afterwards so the selected tab follows it.
        mTabLayout.setupWithViewPager(mViewPager)
        mViewPager.currentItem = selectedTab
    }

    companion object {
        fun newInstance(selectedTab: Int): UserChallengesFragment {
            val fragment = UserChallengesFragment()
            val args = Bundle()
            // Kept in the fragment's arguments so the index is still there when the fragment is
            // recreated.
            args.putInt("which_fragment", selectedTab)
            fragment.arguments = args
            return fragment
        }
    }

}
