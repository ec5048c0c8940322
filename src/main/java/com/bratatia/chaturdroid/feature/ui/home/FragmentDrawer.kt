/*
 * Builds the navigation drawer's menu, shows it in a RecyclerView and passes taps to a registered
 * DrawerItemSelectListener, then closes the drawer. Taps are detected by
 * RecyclerItemTouchListener, and the position is mapped back to the item's fixed id through the
 * adapter. setupDrawer must run before a tap can close the drawer; until then taps only notify the
 * listener. Each change to the user details LiveData refreshes the header and rebuilds the
 * adapter, because the menu contents depend on those details.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.legacy.app.ActionBarDrawerToggle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.binding.HomeDrawerBinding
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import dagger.android.support.AndroidSupportInjection
import java.util.ArrayList

/**
 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
 */
class FragmentDrawer : dagger.android.support.DaggerFragment() {
    /**
     * Callback notified when an item of the navigation drawer is selected.
     */
    interface DrawerItemSelectListener {
        /**
         * Called when a particular item from the navigation drawer
         * is selected.
         *
         * @param view     the view within the item that was clicked
         * @param position the position of that item that was clicked.
         * @param id       the id of that item that was clicked.
         */
        fun onDrawerItemSelected(view: View, position: Int, id: Int)
    }

    /**
     * Filled by injection in onAttach; onCreateView needs it before creating the ViewModel.
     */
    lateinit var homeViewModelFactory: HomeViewModelFactory
    /**
     * Assigned in onCreateView; drawerItems checks isInitialized because it can be read before
     * then.
     */
    lateinit var binding: HomeDrawerBinding
    private val drawerClickListener = View.OnClickListener { view ->
        listener?.onDrawerItemSelected(view, -1, -1)
        drawerLayout?.closeDrawer(drawerHostView!!)
    }
    /**
     * Both stay null until setupDrawer. The safe call on drawerLayout skips the closeDrawer call,
     * including its argument, so taps before setup only notify the listener.
     */
    private var drawerHostView: View? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * Null until setListener; selections are then dropped by the safe call.
     */
    private var listener: DrawerItemSelectListener? = null
    private var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * Builds a new list on every read, with ids 1 to 12 in display order. Id 5 is left out when
     * the binding does not exist yet or when byInvitation is true. Null user details still include
     * it, because null != true. Example: an invited user gets 11 items with ids 1–4 and 6–12.
     */
    val drawerItems: MutableList<NavDrawerItem>
     get() {
         val items: MutableList<NavDrawerItem> = ArrayList()
         items.add(NavDrawerItem(1,
             getString(AppResourceIds.Strings.nd_profile),
             AppResourceIds.Drawables.nic_profile,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(2,
             getString(AppResourceIds.Strings.nd_lang),
             AppResourceIds.Drawables.nic_translation,
             AppResourceIds.Colors.text_color_normal,
             getString(AppResourceIds.Strings.lang_selected),
             true))
         items.add(NavDrawerItem(3,
             getString(AppResourceIds.Strings.nd_sound),
             AppResourceIds.Drawables.nic_sound,
             AppResourceIds.Colors.text_color_normal,
             switchVisibility = true))
         items.add(NavDrawerItem(4,
             getString(AppResourceIds.Strings.nd_invite_earn),
             AppResourceIds.Drawables.ic_high_five,
             AppResourceIds.Colors.text_color_normal))
         // The binding only exists once the view has been created
         if (::binding.isInitialized && binding.viewModel?.userDetailsLiveData?.value?.byInvitation != true) {
             items.add(NavDrawerItem(5,
                 getString(AppResourceIds.Strings.nd_enter_code),
                 AppResourceIds.Drawables.ic_enter_code,
                 AppResourceIds.Colors.text_color_normal))
         }
         items.add(NavDrawerItem(6,
             getString(AppResourceIds.Strings.nd_coins),
             AppResourceIds.Drawables.ic_coins_drawer,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(7,
             getString(AppResourceIds.Strings.nd_winning),
             AppResourceIds.Drawables.ic_winings,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(8,
             getString(AppResourceIds.Strings.nd_rate_us),
             AppResourceIds.Drawables.google_play,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(9,
             getString(AppResourceIds.Strings.nd_privacy),
             AppResourceIds.Drawables.nic_privacy,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(10,
             getString(AppResourceIds.Strings.nd_terms),
             AppResourceIds.Drawables.nic_settings,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(11,
             getString(AppResourceIds.Strings.nd_about_us),
             AppResourceIds.Drawables.ic_enter_code,
             AppResourceIds.Colors.text_color_normal))
         items.add(NavDrawerItem(12,
             getString(AppResourceIds.Strings.nd_contact_us),
             AppResourceIds.Drawables.nic_contact,
             AppResourceIds.Colors.text_color_normal))
         return items
     }

    /**
     * Replaces any earlier listener; only the latest one receives selections.
     */
    fun setListener(listener: DrawerItemSelectListener) {
        this.listener = listener
    }

    /**
     * Injection runs before the rest of attach so homeViewModelFactory is ready by onCreateView.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.fragment_navigation_drawer, container, false)
        // Scoped to this fragment, so the same HomeViewModel is returned after the view is
        // recreated.
        binding.viewModel = ViewModelProviders.of(this, homeViewModelFactory).get(HomeViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting a listener makes the root clickable, so taps on empty drawer space are consumed
        // here and only logged.
        this.view?.findViewById<ConstraintLayout>(
            AppResources.ViewIds.drawer_root)?.setOnClickListener(FragmentDrawerClickLogger.instance)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding exists by now, so the item-5 decision uses whatever user details are already
        // loaded.
        val adapter = NavDrawerAdapter(activity!!, drawerItems)
        binding.drawerList.adapter = adapter
        binding.drawerList.layoutManager = LinearLayoutManager(activity)
        binding.drawerList.addOnItemTouchListener(
            RecyclerItemTouchListener(activity!!,
                binding.drawerList,
                object : ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // The list item is looked up through the current adapter, because the
                        // observer below can replace it. Nothing happens if no item comes back.
                        val item = (binding.drawerList.adapter as? NavDrawerAdapter)?.getItem(position)
                        if (item != null) {
                            listener?.onDrawerItemSelected(view, position, item.id)
                            drawerLayout?.closeDrawer(drawerHostView!!)
                        }
                    }

                    // Long presses are ignored.
                    override fun onItemLongClick(view: View?, position: Int) {    }
                }))
        // Fills the version_code format string with the app's version name and version code.
        binding.versionText?.text = getString(AppResourceIds.Strings.version_code, AmountFormatter.getVersionName(activity), AmountFormatter.getVersionCode(activity))
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not stacked again when the view is recreated.
        binding.viewModel?.userDetailsLiveData?.observe(viewLifecycleOwner, object : Observer<UserDetails?> {
            override fun onChanged(userDetails: UserDetails?) {
                binding.tvNavUserName.text = userDetails?.displayName
                // With no display name, the name row is gone and the guideline moves up to 8% of
                // the parent. With a name, it sits at 11%.
                val visibility: Int = if (userDetails?.displayName == null) {
                    binding.guidelineEnd.setGuidelinePercent(0.08f)
                    View.GONE
                } else {
                    binding.guidelineEnd.setGuidelinePercent(0.11f)
                    View.VISIBLE
                }
                binding.tvNavUserName.setVisibility(visibility)
                binding.tvNavNickname.text = userDetails?.nickname
                // Rebuilt because drawerItems depends on byInvitation. For example, details
                // arriving with byInvitation true drop the "enter code" entry.
                val adapter = NavDrawerAdapter(activity!!, drawerItems)
                binding.drawerList.adapter = adapter

                // The load is bound to this fragment's lifecycle. The same default user image
                // serves as placeholder while loading and as the error image.
                Glide.with(this@FragmentDrawer)
                    .load(userDetails?.photoUrl)
                    .apply(RequestOptions.circleCropTransform()
                        .placeholder(AppResourceIds.Drawables.ic_def_user)
                        .error(AppResourceIds.Drawables.ic_def_user))
                    .into(binding.profileImage)
            }
        })
    }

    /**
     * Needs the fragment attached, because activity!! is used. fragmentId is the id of the
     * activity view hosting this fragment, which is the drawer closed after a selection.
     */
    fun setupDrawer(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar) {
        drawerHostView = activity!!.findViewById(fragmentId)
        this.drawerLayout = drawerLayout
        // Invalidates the options menu on open and close so the activity can rebuild it for the
        // new drawer state.
        actionBarDrawerToggle = object : ActionBarDrawerToggle(
            activity, drawerLayout,  //nav menu toggle icon
            AppResources.Ids.blank,
            AppResources.Strings.navigation_drawer_open,
            AppResources.Strings.navigation_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                this@FragmentDrawer.activity?.invalidateOptionsMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                this@FragmentDrawer.activity?.invalidateOptionsMenu()
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // The toolbar fades to half opacity as the drawer opens: offset 0 gives alpha 1.0,
                // offset 0.5 gives 0.75, and fully open (1) gives 0.5.
                toolbar.alpha = 1 - slideOffset / 2
            }
        }
        // Replaces the toggle's default indicator with the app's nav_icon.
        actionBarDrawerToggle?.setHomeAsUpIndicator(AppCompatResources.getDrawable(context!!,
            AppResourceIds.Drawables.nav_icon))
        // Without registering the toggle, it gets no open, close or slide callbacks.
        drawerLayout.addDrawerListener(actionBarDrawerToggle!!)
        // Posted so syncState runs after the current layout pass, when the DrawerLayout knows
        // whether it is open, keeping the indicator in step.
        drawerLayout.post(object : Runnable {
            override fun run() {
                actionBarDrawerToggle!!.syncState()
            }
        })
    }

    /**
     * Receives the tapped child view and its adapter position from RecyclerItemTouchListener.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View?, position: Int)
    }

    /**
     * Watches touches without taking them over, so item views still receive their own events.
     */
    class RecyclerItemTouchListener(context: Context, recyclerView: RecyclerView, private val itemListener: ItemClickListener?) : RecyclerView.OnItemTouchListener {
        /**
         * Returning true from onSingleTapUp makes onTouchEvent report true on the up event that
         * ends a tap. This is the only signal treated as a click.
         */
        private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                // The child is looked up at the press location; presses over empty space are
                // ignored.
                val childView: View? = recyclerView.findChildViewUnder(e.x, e.y)
                if (childView != null && itemListener != null) {
                    itemListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView))
                }
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val childView: View? = rv.findChildViewUnder(e.x, e.y)
            // Short-circuit order means the detector is fed only events that land on a child, and
            // only when a listener exists.
            if (childView != null && itemListener != null && gestureDetector.onTouchEvent(e)) {
                itemListener.onItemClick(childView, rv.getChildAdapterPosition(childView))
            }
            // Returning false never intercepts, so scrolling and child touch handling continue as
            // usual.
            return false
        }

        /**
         * Intentionally empty, because this listener never intercepts and so never receives these
         * calls.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

}
