/*
 * Shows three community benefit texts rendered from HTML string resources, a button that opens
 * UseInviteCodeActivity with the boolean extra join_community set to true, and two optional image
 * buttons that post Pair(21, false) or Pair(22, false) to the HomeViewModel's statusLiveData.
 * Dagger fills homeViewModelFactory in onCreate, and onActivityCreated uses it to fetch the
 * HomeViewModel from the host activity, so the posted pairs reach anything else that observes that
 * activity-scoped model. The action bar is hidden each time the fragment resumes.
 */
package com.bratatia.chaturdroid.feature.ui.community

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class JoinCommunityBenefitsFragment : Fragment() {

    /**
     * Assigned in onActivityCreated; the click listeners below read it only when tapped, which is
     * after that point.
     */
    lateinit var homeViewModel: HomeViewModel
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    companion object {
        @JvmStatic
        fun newInstance() =
            JoinCommunityBenefitsFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so homeViewModelFactory is set before onActivityCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity returns the same HomeViewModel instance that the activity and
        // its other fragments get; activity!! throws if the fragment is not attached.
        homeViewModel = ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources.layout.fragment_join_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(AppResources.ViewIds.joinCommunityCode).setOnClickListener {
            val intent = Intent(context, UseInviteCodeActivity::class.java).apply {
                putExtra("join_community", true)
            }
            startActivity(intent)
        }

        // FROM_HTML_MODE_COMPACT turns the markup inside each string resource into styled text.
        requireView().findViewById<TextView>(AppResources.ViewIds.textViewBenefits1).setText(HtmlCompat.fromHtml(getString(AppResourceIds.StringRes.community_benefits1), HtmlCompat.FROM_HTML_MODE_COMPACT))
        requireView().findViewById<TextView>(AppResources.ViewIds.textViewBenefits2).setText(HtmlCompat.fromHtml(getString(AppResourceIds.StringRes.community_benefits2), HtmlCompat.FROM_HTML_MODE_COMPACT))
        requireView().findViewById<TextView>(AppResources.ViewIds.textViewBenefits3).setText(HtmlCompat.fromHtml(getString(AppResourceIds.StringRes.community_benefits3), HtmlCompat.FROM_HTML_MODE_COMPACT))
        // The safe call skips wiring when the layout has no such button; setting value directly
        // works here because click callbacks run on the main thread.
        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonCoins)?.setOnClickListener { homeViewModel.statusLiveData.value = Pair(21, false) }
        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonMoney)?.setOnClickListener { homeViewModel.statusLiveData.value = Pair(22, false) }
    }

    /**
     * The action bar is hidden on every resume, and nothing in this class shows it again.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }
}
