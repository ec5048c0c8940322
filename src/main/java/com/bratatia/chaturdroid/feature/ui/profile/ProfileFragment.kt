/*
 * Shows a profile screen with balances, challenge counts, a notification badge and a profile
 * picture; most buttons only post an integer code to the shared home view model's statusLiveData.
 * Injection runs in onCreate, views are wired in onViewCreated, and the activity-scoped view
 * models are fetched and observed in onActivityCreated, so the click listeners depend on
 * homeViewModel being set before any click arrives. A picture change goes from the chooser sheet
 * through startActivityForResult with code 17 to onActivityResult, which shows the image and
 * starts the upload; the outcome returns through photoUrlLiveData.
 */
package com.bratatia.chaturdroid.feature.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.binding.FragmentProfileBinding
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModel
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModel
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter.formatAmount
import com.bratatia.chaturdroid.feature.ui2.UiUtils.showErrorSnackbar
import com.bratatia.chaturdroid.feature.ui2.UiUtils.showSnackbar
import com.bratatia.photochooser.ImageSrcType
import com.bratatia.photochooser.PhotoChooser
import com.bratatia.photochooser.sheet.PhotoChooserListener
import com.bratatia.photochooser.sheet.PhotoChooserSheetFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.jetbrains.anko.doAsync

class ProfileFragment : Fragment() {

    /**
     * Factories supplied by AndroidSupportInjection in onCreate; they must be injected before any
     * ViewModelProviders lookup below uses them.
     */
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    @Inject
    lateinit var userDetailViewModelFactory: UserDetailsViewModelFactory
    @Inject
    lateinit var userChallengesVMFactory: UserChallengesViewModelFactory

    /**
     * Assigned in onActivityCreated and observeViewModels, not at construction; any access before
     * then throws because the properties are lateinit.
     */
    lateinit var homeViewModel: HomeViewModel
    lateinit var userDetailViewModel: UserDetailsViewModel
    lateinit var userChallengesViewModel: UserChallengesViewModel
    @Inject
    lateinit var notificationsRepository: NotificationRepository

    /**
     * Set in onCreateView and bound to homeViewModel in onActivityCreated, so that binding must
     * come after inflation.
     */
    lateinit var binding: FragmentProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is done before super.onCreate, so the injected fields are already set when the
        // rest of the lifecycle runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Posts the same code, 41, as the btnEditProfile button, so the menu item and the button
        // act alike.
        if (item.itemId == R.id.action_edit) {
            homeViewModel.statusLiveData.postValue(Pair(41, false))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses ?. so a layout without that view simply gets no listener instead of
        // crashing.
        view.findViewById<LinearLayout>(R.id.view_given)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(52, false))
        }
        view.findViewById<LinearLayout>(R.id.view_received)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(51, false))
        }
        view.findViewById<ConstraintLayout>(R.id.constraintLayoutCoin)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(21, false))
        }
        view.findViewById<ConstraintLayout>(R.id.constraintLayoutEr)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(22, false))
        }
        view.findViewById<FloatingActionButton>(R.id.changeImageButton)?.setOnClickListener {
            // hasPhoto is true only when photoUrl is neither the literal "removed" nor null or
            // empty, so a null, "" or "removed" value all yield false; the sheet receives it as
            // its only argument.
            val hasPhoto = (homeViewModel.userDetailsLiveData.value?.photoUrl == "removed" ||
                    TextUtils.isEmpty(homeViewModel.userDetailsLiveData.value?.photoUrl)) == false
            val bottomSheet = PhotoChooserSheetFragment.newInstance(hasPhoto)
            // The shared photoChooserCallback receives the sheet's gallery, camera or delete
            // choice.
            bottomSheet.listener = photoChooserCallback
            bottomSheet.show(childFragmentManager, bottomSheet.tag)
        }
        view.findViewById<android.widget.Button>(R.id.btnUseInviteCode)?.setOnClickListener {
            startActivity(Intent(context, UseInviteCodeActivity::class.java))
        }
        view.findViewById<ImageButton>(R.id.btnNotification)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(42, false))
        }
        view.findViewById<ImageButton>(R.id.btnEditProfile)?.setOnClickListener {
            homeViewModel.statusLiveData.postValue(Pair(41, false))
        }
        view.findViewById<ImageButton>(R.id.btnDrawer)?.setOnClickListener {
            (activity as? HomeActivity)?.toggleDrawer()
        }

        // Runs again on each new view, so the badge is recounted whenever the view is recreated.
        showNotificationBadge()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(com.bratatia.chaturdroid.core.R.string.title_profile)

        // Scoped to the activity, so this fragment shares one HomeViewModel instance with anything
        // else in the same activity.
        homeViewModel = ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)
        binding.setViewModel(homeViewModel)
        binding.executePendingBindings()

        observeViewModels()
    }

    private fun observeViewModels() {
        userDetailViewModel = ViewModelProviders.of(activity!!, userDetailViewModelFactory).get(UserDetailsViewModel::class.java)
        userChallengesViewModel = ViewModelProviders.of(activity!!, userChallengesVMFactory).get(UserChallengesViewModel::class.java)

        // The displayed count is the snapshot's size followed by a space, e.g. 3 items give "3 ".
        userChallengesViewModel.receivedChallengesResult.observe(viewLifecycleOwner, Observer { snapshot ->
            AppLogger.e("ProfileFragment", "Received:" + snapshot.size())
            requireView().findViewById<TextView>(R.id.tv_rece_ch_count).text = "${snapshot.size()} "
        })

        userChallengesViewModel.givenChallengesResult.observe(viewLifecycleOwner, Observer { snapshot ->
            requireView().findViewById<TextView>(R.id.tv_given_ch_count).text = "${snapshot.size()} "
            AppLogger.e("ProfileFragment", "Given:" + snapshot.size())
        })

        // Tied to the view's lifecycle, so each view has one observer and none outlives it.
        homeViewModel.photoUrlLiveData.observe(viewLifecycleOwner, Observer {
            // Null marks that no upload result is pending; it is also the value written below
            // after handling.
            if (it == null) return@Observer

            // A non-empty URL means the upload succeeded and is saved to the user details; an
            // empty string means it failed.
            if (!TextUtils.isEmpty(it)) {
                (activity as? AppCompatActivity)?.let { showSnackbar(it, getString(com.bratatia.chaturdroid.core.R.string.prifile_img_success)) }
                userDetailViewModel.updateUserDetails(UserDetails(photoUrl = it))
            } else {
                (activity as? AppCompatActivity)?.let { showErrorSnackbar(it, getString(com.bratatia.chaturdroid.core.R.string.prifile_img_failed)) }
            }
            // Clearing the value stops LiveData from redelivering the same result to the observer
            // registered for the next view, which would repeat the snackbar and the update.
            homeViewModel.photoUrlLiveData.value = null
        })

        // The view owns this observer; the lookups still go through view?.
        homeViewModel.uploadingLiveData.observe(viewLifecycleOwner, Observer {
            // Null and false both hide the progress bar; only true shows it.
            if (it == true) {
                view?.findViewById<ProgressBar>(R.id.imageUploadProgress)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<ProgressBar>(R.id.imageUploadProgress)?.visibility = View.GONE
            }
        })

        homeViewModel.userDetailsLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // A null balance is shown as formatAmount(0L) instead of being skipped.
                view?.findViewById<TextView>(R.id.textCoins)?.let { refCoins ->
                    refCoins.text = formatAmount(it.coinsBalance?.toLong() ?: 0L)
                }
                view?.findViewById<TextView>(R.id.textViewRupees)?.let { winningsText ->
                    winningsText.text = formatAmount(it.winningsBalance?.toLong() ?: 0L)
                }
            }
        })
    }

    private fun showNotificationBadge() {
        // The announcement count is read on a background thread, and only the view updates go back
        // to the UI thread.
        doAsync {
            val count = notificationsRepository.countAnnouncements()
            // By the time the count arrives the fragment may be detached or its view destroyed, so
            // activity, context and view are all reached with ?. and the update is then skipped.
            activity?.runOnUiThread {
                context?.let {
                    view?.findViewById<TextView>(R.id.notificationBadge)?.background = AppCompatResources.getDrawable(it, com.bratatia.chaturdroid.core.R.drawable.notification_badge_bg)
                }
                // A null count counts as 0, so the badge is cleared and hidden; a count of 5 shows
                // "5".
                if ((count ?: 0) > 0) {
                    view?.findViewById<TextView>(R.id.notificationBadge)?.text = count.toString()
                    view?.findViewById<TextView>(R.id.notificationBadge)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<TextView>(R.id.notificationBadge)?.text = ""
                    view?.findViewById<TextView>(R.id.notificationBadge)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        // Runs on every resume, so the action bar stays hidden whenever this screen is visible.
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the request code of the photo chooser intents
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // Read from the chooser's result Intent under the extra key "key_result_uri"; a null
            // Intent or a missing extra gives null.
            val resultUri = data?.getParcelableExtra<Uri>("key_result_uri")
            requireView().findViewById<ImageView>(R.id.profilePic).setImageURI(resultUri)
            // The URI is also loaded with a circle crop, and the default avatar is used as the
            // placeholder and on error.
            GlideApp.with(this)
                    .load(resultUri)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(com.bratatia.chaturdroid.core.R.drawable.ic_def_user_red)
                            .error(com.bratatia.chaturdroid.core.R.drawable.ic_def_user_red)
                    )
                    .into(requireView().findViewById<ImageView>(R.id.profilePic))
            // The upload starts only for a non-null URI; its outcome arrives later through
            // photoUrlLiveData.
            resultUri?.let { homeViewModel.uploadProfilePhoto(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both chooser actions start activities from this fragment, so their results come back to this
     * fragment's onActivityResult under request code 17.
     */
    val photoChooserCallback: PhotoChooserListener = object : PhotoChooserListener {
        override fun onGallerySelected() {
            // When createIntent returns null, nothing starts and no result arrives.
            PhotoChooser.createIntent(context, ImageSrcType.GALLERY)?.let {
                startActivityForResult(it, 17)
            }
        }

        override fun onCameraSelected() {
            PhotoChooser.createIntent(context, ImageSrcType.CAMERA)?.let {
                startActivityForResult(it, 17)
            }
        }

        // The default avatar is set straight away, without waiting for the view model.
        override fun onDeleteSelected() {
            homeViewModel.removeProfilePhoto()
            requireView().findViewById<ImageView>(R.id.profilePic).setImageResource(com.bratatia.chaturdroid.core.R.drawable.ic_def_user_red)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment relies on injection and shared view models rather
         * than a Bundle.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
