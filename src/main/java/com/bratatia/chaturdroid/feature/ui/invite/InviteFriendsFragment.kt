/*
 * Shows a paged, searchable contact list and, when a contact is picked, either hands it to a
 * ChallengeFriendActivity host or asks InviteFriendsViewModel to invite it. The view model then
 * publishes a (challenge id, contact) pair, which this fragment turns into a WhatsApp send intent
 * carrying the user's upper-cased invite code. Observers are registered in onCreate, before any
 * view exists, so they null-guard view lookups or run only once the fragment is started.
 * onViewCreated wires the RecyclerView and requests page 0; scrolling and each search change call
 * loadPage, which asks for 20 contacts at offset page*20. HomeViewModel comes from the activity
 * scope in onActivityCreated and is read only for the invite code.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.challenge.ChallengeFriendActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.EndlessScrollListener
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Works both as a shown dialog and as an embedded fragment; after sending an invite it dismisses
 * itself only in the dialog case.
 */
class InviteFriendsFragment : DialogFragment() {

    @Inject
    lateinit var friendsVMFactory: InviteFriendsViewModelFactory

    lateinit var friendsViewModel: InviteFriendsViewModel

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    lateinit var homeViewModel: HomeViewModel
    private var challengeId: String? = null

    /**
     * The friendsAdapter initializer below forces this value at construction, but the object reads
     * activity and friendsViewModel only when a row is clicked, after onCreate has set
     * friendsViewModel.
     */
    private val inviteClickListener: InviteClickListener by lazy {
        object : InviteClickListener {
            override fun onInviteClicked(item: UserNameAndAllPhones) {
                // In challenge mode the contact goes to the host's LiveData, so this fragment
                // neither invites nor opens WhatsApp.
                if (activity is ChallengeFriendActivity) {
                    (activity as? ChallengeFriendActivity)?.friendLiveData?.postValue(item)
                } else {
                    friendsViewModel.inviteContact(item)
                }
            }
        }
    }

    private var friendsAdapter = FriendsAdapter(
        ArrayList(),
        inviteClickListener
    )

    /**
     * Empty means no filter: loadPage then calls loadContacts instead of searchContacts, and the
     * contacts observer picks the empty-list message from it.
     */
    private var searchQuery = ""

    companion object {
        fun newInstance(): InviteFriendsFragment {
            return InviteFriendsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before observeViewModels, which reads friendsVMFactory; calling it
        // before super.onCreate sets the lateinit factories first.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            challengeId = it.getString("challenge_id")
        }
        observeViewModels()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the activity scope, so this is the HomeViewModel instance the host holds; its user
        // details supply the invite code.
        homeViewModel = ViewModelProviders.of(activity!!, homeViewModelFactory).get(
            HomeViewModel::class.java
        )
    }

    private fun observeViewModels() {

        // Fragment-scoped; the factory returns its single injected instance.
        friendsViewModel = ViewModelProviders.of(this, friendsVMFactory).get(
            InviteFriendsViewModel::class.java
        )

        // The view may not exist yet when this runs from onCreate
        val progressBar = view?.findViewById<ProgressBar>(AppResources.ViewIds.progressBar)
        progressBar?.visibility = View.VISIBLE

        // These observers use the fragment as owner, and LiveData delivers only while it is at
        // least started, which is after onViewCreated, so requireView below has a view.
        friendsViewModel.observableContacts().observe(
            this,
            Observer { friendsDetails ->

                friendsDetails?.let {
                    friendsAdapter.updateFriends(friendsDetails)

                    val emptyView =
                        requireView().findViewById<TextView>(AppResources.ViewIds.emptyMessage)

                    // The text is always set and visibility decides whether it shows; no rows with
                    // an empty query shows whatsapp_not_installed, no rows while searching shows
                    // no_records_for_search.
                    if (TextUtils.isEmpty(searchQuery)) {
                        emptyView.text =
                            getString(AppResourceIds.StringRes.whatsapp_not_installed)
                    } else {
                        emptyView.text =
                            getString(AppResourceIds.StringRes.no_records_for_search)
                    }

                    // Uses the adapter count after the update, e.g. 0 rows shows the message and
                    // hides the list, 3 rows the reverse.
                    emptyView.visibility =
                        if (friendsAdapter.itemCount > 0) View.GONE else View.VISIBLE

                    val recyclerView =
                        requireView().findViewById<RecyclerView>(AppResources.ViewIds.recycler)
                    recyclerView.visibility =
                        if (friendsAdapter.itemCount > 0) View.VISIBLE else View.GONE
                }
            }
        )

        friendsViewModel.observableErrorMessage().observe(
            this,
            Observer { errorMessage ->
                errorMessage?.let {
                    // The error text is appended straight after the contact_error_message prefix.
                    Toast.makeText(
                        context,
                        resources.getString(AppResourceIds.StringRes.contact_error_message) + errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )

        friendsViewModel.observableLoading().observe(
            this,
            Observer { loading ->
                val progressbar =
                    view?.findViewById<ProgressBar>(AppResources.ViewIds.progressBar)
                // Only an explicit false hides the bar; null counts as loading.
                progressbar?.visibility = if (loading == false) View.GONE else View.VISIBLE
            }
        )

        friendsViewModel.getInviteLink().observe(
            this,
            Observer {

                // This local shadows the challengeId field; the pair's first value is what goes
                // into the message.
                val challengeId = it?.first
                val friend = it?.second

                // This is empty while the user details are still unloaded.
                val inviteCode = homeViewModel.userDetailsLiveData.value?.inviteCode?.toUpperCase().orEmpty()

                val msg = getString(
                    AppResourceIds.StringRes.invite_friend_msg,
                    inviteCode,
                    challengeId
                )

                // Encodes the message so that spaces, ampersands and other reserved characters
                // survive as the text query parameter (spaces become '+').
                val encodedMsg = URLEncoder.encode(msg, "UTF-8")
                // Uses only the contact's first phone number; if the contact or its phones are
                // missing, Kotlin string concatenation inserts the text null.
                val uri = Uri.parse(
                    "whatsapp://send?phone=" + friend?.phones?.firstOrNull()?.phoneNumber + "&text=" + encodedMsg + "&source=" + "Chatur" + "&data=" + "Chatur"
                )

                val sendIntent = Intent(Intent.ACTION_VIEW)
                sendIntent.data = uri

                val options: Bundle?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(
                        activity
                    ).toBundle()
                } else {
                    options = null
                }

                // Starts only when some installed app resolves the whatsapp: URI; otherwise
                // startActivity would throw ActivityNotFoundException.
                if (sendIntent.resolveActivity(activity?.packageManager) != null) {
                    startActivity(sendIntent, options)
                    if (showsDialog) {
                        dismiss()
                    }
                } else {
                    // Falls back to a snackbar, shown only when the host is an AppCompatActivity.
                    AppLogger.logWarning("TAG", "No Intent available to handle action")

                    (activity as? AppCompatActivity)?.let { compatActivity ->
                        UiUtils.showErrorSnackbar(
                            compatActivity,
                            getString(AppResourceIds.StringRes.whatsapp_not_installed)
                        )

                    }
                }
            }
        )

        // Taken from the host type in onCreate, where activity is already attached.
        friendsAdapter.challengeMode = activity is ChallengeFriendActivity
        (activity as? BaseActivity)?.observeViewModel(friendsViewModel)
    }


    private fun setupRecyclerView() {
        // A one-column grid lays out like a vertical list; it is passed on as a
        // LinearLayoutManager, which GridLayoutManager extends.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = RecyclerView.VERTICAL

        val recyclerView = view?.findViewById<RecyclerView>(AppResources.ViewIds.recycler)
        recyclerView?.apply {

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            // Emptying the adapter first makes the count 0, so the lines below show the progress
            // bar and hide the list until data arrives.
            friendsAdapter.clearFriends()

            adapter = friendsAdapter

            val progressbar =
                requireView().findViewById<ProgressBar>(AppResources.ViewIds.progressBar)
            progressbar.visibility =
                if (friendsAdapter.itemCount > 0) View.GONE else View.VISIBLE
            visibility =
                if (friendsAdapter.itemCount > 0) View.VISIBLE else View.GONE
            this.layoutManager = layoutManager
            addOnScrollListener(createScrollListener(layoutManager))
            // Requests the first 20 contacts; loadPage clears the adapter again because the page
            // is 0.
            loadPage(0)
        }
    }

    private fun createScrollListener(layoutManager: LinearLayoutManager): EndlessScrollListener {
        return object: EndlessScrollListener(layoutManager) {
            /**
             * Page numbers come from EndlessScrollListener; page 3, for example, maps to offset 60
             * in loadPage.
             */
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                AppLogger.logDebug("TAG", "LoadPAge:${page}")
                loadPage(page)
            }
        }
    }

    fun loadPage(page: Int) {
        AppLogger.logDebug("loadData", page.toString())
        // Page 0 means a fresh query, so old rows are dropped; later pages append to them.
        if (page == 0) {
            friendsAdapter.clearFriends()
        }

        if (!TextUtils.isEmpty(searchQuery)) {
            // The limit is fixed at 20 and the offset is page*20, e.g. page 2 requests rows 40 to
            // 59.
            friendsViewModel.searchContacts(searchQuery, 20, page * 20)
        } else {
            friendsViewModel.loadContacts(20, page * 20)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.invite_friends_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // HomeActivity and ChallengeFriendActivity hosts leave the layout toolbar untouched; any
        // other host gets a visible toolbar with its own search menu.
        if (activity is HomeActivity) {
        } else if (activity is ChallengeFriendActivity) {
        } else {
            requireView().findViewById<Toolbar>(AppResources.ViewIds.toolbar)?.inflateMenu(AppResources.menu.menu_search)
            requireView().findViewById<Toolbar>(AppResources.ViewIds.toolbar)?.title = getString(AppResourceIds.StringRes.title_contacts)
            requireView().findViewById<Toolbar>(AppResources.ViewIds.toolbar)?.visibility = View.VISIBLE
            val toolbar = requireView().findViewById<Toolbar>(AppResources.ViewIds.toolbar)
            if (toolbar?.menu != null) {
                setupSearchView(toolbar.menu)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reached through setHasOptionsMenu, so the host's menu also gets a search item wired to this
     * fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(AppResources.menu.menu_search, menu)
        setupSearchView(menu)
    }

    private fun setupSearchView(menu: Menu?) {
        val searchItem = menu?.findItem(AppResources.ViewIds.action_search)
        // The action bar's themed context makes the view match the bar; without a support action
        // bar the fragment's own context is used.
        val themedContext = (activity as? AppCompatActivity)?.supportActionBar?.themedContext
        // The action bar's themed context makes the view match the bar. Without a support action
        // bar the fragment's own context is used.
        val searchView = SearchView(themedContext ?: requireContext())

        MenuItemCompat.setShowAsAction(
            searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        )
        MenuItemCompat.setActionView(searchItem, searchView)


        // Each keystroke and each submit replaces the query and restarts from page 0; returning
        // false leaves the default SearchView handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {

                if(!TextUtils.isEmpty(query)) {
                    searchQuery = query
                } else {
                    searchQuery = ""
                }

                loadPage(0)

                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {

                if(!TextUtils.isEmpty(query)) {
                    searchQuery = query
                } else {
                    searchQuery = ""
                }

                loadPage(0)

                return false
            }

        })

        // Closing the search clears the filter and reloads the unfiltered first page.
        searchView.setOnCloseListener(object: SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                searchQuery = ""
                loadPage(0)
                return false
            }

        })

    }

    /**
     * Implemented by inviteClickListener above and passed to FriendsAdapter for row clicks.
     */
    interface InviteClickListener {
        fun onInviteClicked(item: UserNameAndAllPhones)
    }

}
