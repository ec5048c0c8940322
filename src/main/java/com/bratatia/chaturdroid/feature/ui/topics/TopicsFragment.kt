/*
 * Shows the topics from TopicsContent in a two-column grid. A tapped topic goes to the listener
 * given to newInstance, or else to a built-in one that logs a Firebase select-content event and
 * opens SelectOpponentActivity. Once the view exists, topics are loaded through TopicsViewModel,
 * but only when TopicsContent reports a language change, and the grid is rebuilt when they arrive.
 * An options-menu badge shows an announcement count read off the main thread; it is refreshed from
 * both menu and view creation, since either may come first.
 */
package com.bratatia.chaturdroid.feature.ui.topics

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratatia.chaturdroid.core.R as CoreR
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.model.TopicModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent.TopicItem
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.jetbrains.anko.doAsync

/**
 * Shows the quiz topics in a grid. Selecting a topic opens the opponent
 * selection screen, unless another listener was supplied.
 */

class TopicsFragment : DialogFragment() {

  companion object {
    fun newInstance(): TopicsFragment {
      return TopicsFragment()
    }
    /**
     * The listener is kept only in a field, not in arguments, so a fragment recreated by the
     * system falls back to the built-in listener.
     */
    fun newInstance(topicListener: TopicSelectedListener): TopicsFragment {
      val fragment = TopicsFragment()
      fragment.topicListener = topicListener
      return fragment
    }
  }

  /**
   * Used only when no listener was supplied. The tag it puts in the Category extra must match a
   * Category constant, because SelectOpponentActivity parses it with valueOf.
   */
  private val topicSelectedListener: TopicSelectedListener by lazy {
    object : TopicSelectedListener {
      override fun onTopicSelected(topicItem: TopicItem) {
        val intent = Intent(context, SelectOpponentActivity::class.java).apply {
          putExtra("Category", topicItem.tag)
        }
        // Scene transitions exist only from Lollipop on; on older versions null options start the
        // activity without animation.
        val options = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
          ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        } else null

        val bundle = Bundle().apply {
          putString(FirebaseAnalytics.Param.ITEM_ID, topicItem.id)
          putString(FirebaseAnalytics.Param.ITEM_NAME, topicItem.tag)
          putString(FirebaseAnalytics.Param.CONTENT_TYPE, "topic")
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        startActivity(intent, options)
      }
    }
  }

  @Inject lateinit var mFirebaseAnalytics: FirebaseAnalytics
  @Inject
  lateinit var topicsVMFactory: TopicsViewModelFactory
  lateinit var topicsViewModel: TopicsViewModel

  @Inject lateinit var homeViewModelFactory: HomeViewModelFactory
  lateinit var homeViewModel: HomeViewModel

  @Inject lateinit var notificationsRepository: NotificationRepository

  var topicListener: TopicSelectedListener? = null
  var badgeView: TextView? = null
    private set

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidSupportInjection.inject(this)
    setHasOptionsMenu(true)
  }

  /**
   * Counts on a background thread via doAsync, then switches to the UI thread to show the count or
   * hide the badge. A null count counts as zero, and nothing runs if the fragment has lost its
   * activity.
   */
  private fun updateNotificationBadge() {
    doAsync {
      val count = notificationsRepository.countAnnouncements()
      activity?.runOnUiThread {
        if ((count ?: 0) > 0) {
          badgeView?.text = count.toString()
          badgeView?.visibility = View.VISIBLE
        } else {
          badgeView?.text = ""
          badgeView?.visibility = View.GONE
        }
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Inflate the options menu from XML
    inflater.inflate(R.menu.menu_topics, menu)

    // Get the notifications action view and its badge
    val menuItem = menu.findItem(R.id.action_notification)
    val actionView = MenuItemCompat.getActionView(menuItem)
    // The cast requires the action view to hold a TextView with this id. The badge stays hidden
    // until a positive count arrives.
    badgeView = actionView.findViewById<View>(R.id.cart_badge) as TextView
    badgeView?.visibility = View.GONE
    context?.let {
      badgeView?.background = AppCompatResources.getDrawable(it, CoreR.drawable.notification_badge_bg)
    }

    actionView?.setOnClickListener {
      // homeViewModel is shared with the hosting activity and is assigned in onViewCreated, which
      // must have run before this click.
      homeViewModel.statusLiveData.postValue(Pair(42, false))
    }
    // The count may have arrived before the badge existed.
    updateNotificationBadge()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as? AppCompatActivity)?.supportActionBar?.title = getString(CoreR.string.title_cat)
    (activity as? AppCompatActivity)?.supportActionBar?.show()
  }

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {

    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_topics_list, container, false)

    // Set the adapter
    if (view is RecyclerView) {
      with(view) {
        layoutManager = GridLayoutManager(view.context, 2)
        // Runs only when the layout root is itself a RecyclerView. It shows the current items
        // until the observer below replaces the adapter.
        adapter = TopicsAdapter(TopicsContent.items, topicListener ?: topicSelectedListener)
      }
    }
    return view
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    activity?.let {
      mFirebaseAnalytics.setCurrentScreen(it, "TopicsFragment", "HomeActivity : TopicsFragment")
    }
    topicsViewModel = ViewModelProviders.of(this, topicsVMFactory)
        .get(TopicsViewModel::class.java)
    // The !! needs an attached activity, and scoping to it shares one HomeViewModel with the
    // activity.
    homeViewModel = ViewModelProviders.of(activity!!, homeViewModelFactory)
        .get(HomeViewModel::class.java)
    // The language code gets an "_IN" suffix. Topics are fetched only when this differs from what
    // TopicsContent last stored.
    val lang = LocaleHelper.getLanguage(context) + "_IN"
    if(TopicsContent.isLanguageChanged(lang))topicsViewModel.loadTopics(lang)

    topicsViewModel.topics.observe(viewLifecycleOwner, Observer<List<TopicModel>> {
      it?.let {
        // Items are stored before the adapter is rebuilt so that the new adapter reads them. The
        // list is found by R.id.list rather than as the root view.
        TopicsContent.updateItems(it, lang)

        // Set the adapter
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        recyclerView.let {
          it.layoutManager = GridLayoutManager(it.context, 2)
          it.adapter = TopicsAdapter(TopicsContent.items, topicListener ?: topicSelectedListener)
        }
      }
    })
    // If the options menu is not created yet when the count arrives, badgeView is null here;
    // onCreateOptionsMenu counts again.
    updateNotificationBadge()
  }

  interface TopicSelectedListener {
    fun onTopicSelected(topicItem: TopicItem)
  }

}
