/*
 * Shows community actions on the home screen. Three buttons post a Pair into the activity-scoped
 * HomeViewModel's statusLiveData, and the host side reacts to that LiveData. A fourth button opens
 * UseInviteCodeActivity with a join_community flag. homeViewModel is assigned in
 * onActivityCreated, and the listeners are set up in onViewCreated. They read the field only when
 * clicked, after both have run. onStart makes sure the action bar is visible.
 */
package com.bratatia.chaturdroid.feature.ui.community

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CommunityFragment : Fragment() {

    companion object {
        fun newInstance(): CommunityFragment {
            val fragment = CommunityFragment()
            // Attaching an empty Bundle means arguments is not null, even though no values are
            // stored in it.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate makes homeViewModelFactory ready before
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity scope shares one HomeViewModel with the host. activity!! throws if the
        // fragment is not attached.
        homeViewModel =
                ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_community, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonBecome = view.findViewById<Button>(R.id.buttonBecome)
        buttonBecome?.setOnClickListener {
            // All three buttons write to the same LiveData with false, and only the first number
            // differs: 31, 21 or 22.
            homeViewModel.statusLiveData.value = Pair(31, false)
        }
        val buttonCoins = view.findViewById<ImageButton>(R.id.buttonCoins)
        buttonCoins?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(21, false)
        }

        val buttonMoney = view.findViewById<ImageButton>(R.id.buttonMoney)
        buttonMoney?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(22, false)
        }

        val joinCommunityCode =
            view.findViewById<Button>(R.id.joinCommunityCode)
        joinCommunityCode.setOnClickListener {
            val intent = Intent(context, UseInviteCodeActivity::class.java)
            // A boolean extra under "join_community" set to true is what sets this launch apart
            // from other starts of UseInviteCodeActivity.
            intent.putExtra("join_community", true)
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
