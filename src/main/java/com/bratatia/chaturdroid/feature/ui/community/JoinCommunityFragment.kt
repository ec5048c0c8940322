/*
 * Shows a screen with one button that finishes the hosting activity with RESULT_OK and an
 * "arg_display_fragment" extra, leaving the caller to act on the value. The home view model comes
 * from the activity-scoped factory after the activity exists.
 */
package com.bratatia.chaturdroid.feature.ui.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class JoinCommunityFragment : Fragment() {

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    lateinit var homeViewModel: HomeViewModel

    companion object {

        /**
         * Attaches an empty Bundle, since this fragment reads no arguments.
         */
        fun newInstance(): JoinCommunityFragment {
            val fragment = JoinCommunityFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so the factory is ready by onActivityCreated.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is detached; the instance is shared with the
        // activity's other fragments.
        homeViewModel =
                ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_join_com_leder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setResult runs before finish so the extra reaches whoever started the activity for a
        // result.
        requireView().findViewById<Button>(R.id.buttonBecome)?.setOnClickListener {
            val intent = Intent()
            intent.putExtra("arg_display_fragment", 31)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }
}
