/*
 * Shows the user's friends in a searchable list and lets the user challenge one of them to a quiz.
 * The view model's result LiveData drives handleResource: a success caches the friend list and
 * refilters it into the adapter, and every state switches between the progress bar, the empty
 * message and the recycler. The search view only changes searchQuery and refilters the cached
 * list, without reloading. A challenge tap starts the quiz directly when hosted by
 * ChallengeFriendActivity, and otherwise first asks for a topic through a TopicsFragment dialog.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.Friend
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.challenge.ChallengeFriendActivity
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.signup.SignupViewModel
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_joined_freinds.*

class JoinedFriendsFragment : Fragment() {

    lateinit var viewModelFactory: UserDetailsViewModelFactory
    lateinit var viewModel: SignupViewModel
    // An empty query means no filtering. It also selects which empty-state text setupRecyclerView
    // shows.
    var searchQuery: String = ""

    // Holds the full list from the last successful load. The adapter holds only the filtered
    // subset, so every filter pass starts again from this list.
    private var friends: List<Friend> = ArrayList()

    // Built lazily on its first read, which is the adapter initializer below.
    private val challengeClickListener: ChallengeClickListener by lazy {
        object : ChallengeClickListener {
            override fun onChallengeClick(friend: Friend) {
                if (activity is ChallengeFriendActivity) {
                    start(friend.id, null)
                } else {
                    // The variable is declared before it is assigned so that the topic callback
                    // can dismiss the same dialog instance it belongs to.
                    var dialog: TopicsFragment? = null
                    dialog = TopicsFragment.newInstance(object : TopicsFragment.TopicSelectedListener{
                        override fun onTopicSelected(topicItem: TopicsContent.TopicItem) {
                            dialog?.dismiss()
                            start(friend.id,topicItem.tag)
                        }

                    })
                    // The dialog is shown only while a fragment manager is available. Otherwise
                    // the tap has no effect.
                    fragmentManager?.let {
                        dialog?.show(it, "dialog")
                    }
                }
            }
        }
    }
    // The adapter starts empty. Rows arrive only through addFriends in filterFriends.
    private var adapter: JoinedFriendsAdapter = JoinedFriendsAdapter(ArrayList(), challengeClickListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before setupViewModel, which reads the lateinit viewModelFactory. Reading
        // it while unassigned would throw.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setupViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(AppResources.layout.fragment_joined_freinds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding Glide to this fragment ties image loads to the fragment's lifecycle.
        adapter.setRequestManager(GlideApp.with(this))
        setupRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(AppResources.menu.menu_search, menu)
        val searchItem = menu.findItem(AppResources.ViewIds.action_search)
        val searchView = SearchView((activity as? AppCompatActivity)?.supportActionBar?.themedContext)
        // The search field collapses into the action bar icon when not in use.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM or MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        MenuItemCompat.setActionView(searchItem, searchView)

        val queryTextListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Every keystroke and every submit refilters the cached list locally. Nothing is
                // fetched again.
                searchQuery = if (TextUtils.isEmpty(query)) "" else query
                filterFriends()
                return false
            }

            override fun onQueryTextChange(newQuery: String): Boolean {
                searchQuery = if (TextUtils.isEmpty(newQuery)) "" else newQuery
                filterFriends()
                return false
            }
        }

        searchView.setOnQueryTextListener(queryTextListener)
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing the search clears the query, which restores the full cached list.
                searchQuery = ""
                filterFriends()
                return false
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 1)
        // If the synthetic recycler view is not found, the whole setup, including the load, is
        // skipped.
        if (recycler != null) {
            recycler.setHasFixedSize(true)
            // Clearing leaves itemCount at 0. As a result, the progress bar and empty message show
            // and the recycler stays hidden until handleResource changes them.
            adapter.clear()
            recycler.adapter = adapter
            progressBar.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            recycler.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE

            // The empty-state text differs depending on whether a search is active.
            if (TextUtils.isEmpty(searchQuery)) {
                emptyMessage.text = getString(AppResourceIds.StringRes.whatsapp_not_installed)
            } else {
                emptyMessage.text = getString(AppResourceIds.StringRes.no_records_for_search)
            }

            emptyMessage.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            recycler.layoutManager = layoutManager
            // The load is requested only once setupViewModel has assigned the view model in
            // onCreate.
            if (::viewModel.isInitialized) {
                viewModel.loadFriends()
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SignupViewModel::class.java)
        // Null resources are ignored.
        UiUtils.observeWith(viewModel.result, this, Observer { resource -> resource?.run { handleResource(this) } })
    }

    private fun filterFriends() {
        adapter.clear()

        if (!TextUtils.isEmpty(searchQuery)) {
            // Matching is case-insensitive and uses displayName, falling back to nickname. For
            // example, the query "LEE" matches displayName "Anna Lee". A friend with both names
            // null never matches.
            adapter.addFriends(friends.filter { item -> return@filter (item.displayName ?: item.nickname)?.toLowerCase()?.contains(searchQuery.toLowerCase()) ?: false })
        } else {
            adapter.addFriends(friends)
        }
    }

    private fun handleResource(resource: Resource<UserDetails>) {
        when (resource.status) {
            LoadState.LOADING -> {
                showLoading()
            }

            LoadState.SUCCESS -> {
                // If a success carries no friend list, the previous list and the adapter contents
                // stay as they were. Only visibility is updated.
                resource.data?.data?.friends?.let {
                    this.friends = it
                    filterFriends()
                }

                showContent()
            }

            // The error is shown only when the host is a BaseActivity, and resource.data is passed
            // along with it.
            LoadState.ERROR -> {
                showContent()
                (activity as? BaseActivity)?.let {
                    UiUtils.showResponseError(it, resource.data)
                }
            }

            LoadState.COMPLETED -> {
                showContent()
            }
        }
    }

    private fun showLoading() {
        progressBar?.let {
            it.visibility = View.VISIBLE
        }
        // Both views are hidden so that only the spinner is visible while loading.
        emptyMessage.visibility = View.GONE
        recycler.visibility = View.GONE
    }

    private fun showContent() {
        // The choice depends on the filtered count. For example, 3 matching rows show the recycler
        // and hide the message, while 0 rows do the reverse.
        emptyMessage.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        recycler.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        progressBar?.let {
            it.visibility = View.GONE
        }
    }


    companion object {

        fun newInstance(): JoinedFriendsFragment {
            val fragment = JoinedFriendsFragment()
            val args = Bundle()
            // The arguments bundle is attached empty.
            fragment.arguments = args
            return fragment
        }
    }

     // A null topicTag falls back to the hosting activity's "Category" intent extra. When hosted by
     // ChallengeFriendActivity, that activity is finished after launching the quiz.
     fun start(opponentId: String?, topicTag: String?) {
        val startingQuizIntent = Intent(activity, StartingQuizActivity::class.java)
        // Marks the opponent as a specific chosen friend, whose id travels in opponent_id.
        startingQuizIntent.putExtra("opponent_type", ChallengeType.CHOSEN.name)
        startingQuizIntent.putExtra("Category", topicTag ?: activity?.intent?.getStringExtra("Category"))
        startingQuizIntent.putExtra("opponent_id", opponentId)
        startActivity(startingQuizIntent)
        if (activity is ChallengeFriendActivity) {
            activity?.finish()
        }
    }

    // Handed to the adapter as its click callback, and invoked with the friend whose challenge was
    // tapped.
    interface ChallengeClickListener {
        fun onChallengeClick(friend: Friend)
    }

}
