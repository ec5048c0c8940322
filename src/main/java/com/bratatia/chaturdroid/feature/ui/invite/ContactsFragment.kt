/*
 * Runs the contacts screen, which asks for `READ_CONTACTS`, imports contacts and then shows two
 * tabs of friend lists. The fragment asks `ContactsViewModel` for the permission and reacts to its
 * `permissionResult` and `importCompleted` LiveData. A grant hides the empty-list text, shows the
 * pager, starts the import and builds the tabs, and a finished import builds the tabs again. A
 * denial shows a dialog that either asks again or, if the denial is permanent, opens the app's
 * system settings. The outcome of that settings screen comes back through `onActivityResult`.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui2.observeWith
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ContactsFragment : Fragment() {

    companion object {
        /**
         * Request code for the settings screen opened from the permission dialog;
         * `onActivityResult` only acts on this code.
         */
        const val REQUEST_CODE_ALL_CONTACTS_PERMISSION = 2003

        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ContactsViewModelFactory

    private lateinit var viewModel: ContactsViewModel
    private var challengeId: String? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so `viewModelFactory` is set before the view
        // model is created.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)
        // The permission request starts here, before any view exists; results arrive later through
        // `permissionResult`.
        viewModel.requestContactsPermission(this)

        // The LiveData observers are only registered while the permission is missing. If it is
        // already granted at this point, grant results and import completion are never observed,
        // and `onActivityCreated` builds the tabs directly.
        if (!viewModel.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            observeViewModel()
        }

        arguments?.let {
            challengeId = it.getString("challenge_id")
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(AppResources.layout.contacts_fragment, container, false)
    }

    /**
     * Builds a new pager adapter on each call, with the challenge tab first and the invite tab
     * second. `setupWithViewPager` takes the tab titles from that adapter. It needs the view, so
     * it must run after `onCreateView`.
     */
    private fun initTabs() {
        val adapter = SetupPagerAdapter(childFragmentManager)
        adapter.addFragment(JoinedFriendsFragment.newInstance(),
                getString(AppResourceIds.string.title_challenge_friend))
        adapter.addFragment(InviteFriendsFragment.newInstance(),
                getString(AppResourceIds.string.title_invite_friend))

        requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter = adapter
        adapter.notifyDataSetChanged()

        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager))
        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout).visibility = View.VISIBLE

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This asks for the permission again when it is still missing. If it is already granted,
        // the pager is shown without importing contacts.
        if (!viewModel.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            viewModel.requestContactsPermission(this)
        } else {
            requireView().findViewById<TextView>(AppResources.ViewIds.tv_empty_contacts_list).visibility = View.GONE
            requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager).visibility = View.VISIBLE
            initTabs()
        }
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(AppResourceIds.string.title_contacts)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ALL_CONTACTS_PERMISSION) {
            // The permission is checked again because the user may leave the settings screen
            // without granting it; in that case nothing changes. The tabs are not built here; the
            // `importCompleted` observer builds them once the import ends.
            if (viewModel.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                AppLogger.debug("Granted", "Permission granted")
                requireView().findViewById<TextView>(AppResources.ViewIds.tv_empty_contacts_list).visibility = View.GONE
                requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager).visibility = View.VISIBLE
                viewModel.importContacts(activity)
            }
        }
    }


    private fun observeViewModel() {
        viewModel.permissionResult.observeWith( this, Observer { result ->
            if (result != null && result.granted) {
                AppLogger.debug("Granted", "Permission granted")
                requireView().findViewById<TextView>(AppResources.ViewIds.tv_empty_contacts_list).visibility = View.GONE
                requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager).visibility = View.VISIBLE
                viewModel.importContacts(activity)
                initTabs()
            } else if (result != null && result.shouldShowRequestPermissionRationale) {
                showPermissionDialog(false)
            } else {
                showPermissionDialog(true)
            }
        })

        viewModel.importCompleted.observeWith( this, Observer {
            // `it == true` also handles a null value. `initTabs` runs here even if the grant
            // branch already built the tabs, which replaces the adapter. The service check only
            // runs when the host is a `HomeActivity`.
            if (it == true) {
                initTabs()
                (activity as? HomeActivity)?.checkServicesAndSchedule()
            }
        })
    }

    /**
     * `permanentlyDenied` only decides what the positive button does: open the app details
     * settings for this package, or call `requestContactsPermission` again.
     */
    private fun showPermissionDialog(permanentlyDenied: Boolean) {
        val packageName = context?.packageName
        AlertDialog.Builder(context!!).also {
            it.setTitle("Need This Permission")
            it.setMessage("Contacts permission required to show your friends list")
            it.setPositiveButton("Grant") { dialog, _ ->
                dialog.cancel()
                if (permanentlyDenied) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName?:"", null)
                    intent.data = uri
                    startActivityForResult(intent, REQUEST_CODE_ALL_CONTACTS_PERMISSION)

                } else {
                    viewModel.requestContactsPermission(this)
                }
            }
            it.setNegativeButton("Cancel", DismissClickListener.instance)
        }.show()
    }

    /**
     * One shared stateless listener that only cancels the dialog. It is used for the Cancel
     * button.
     */
    private class DismissClickListener: DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }

        companion object {
            val instance = DismissClickListener()
        }
    }
}
