/*
 * Hosts the onboarding pager of language, phone and code pages, and leaves once sign-in resolves.
 * It binds AuthViewModel to the layout and follows stepLiveData to turn pages. When
 * destinationLiveData fires, it starts the chosen activity and finishes itself. Each time it
 * resumes, it checks whether Google Play services are available.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.binding.OnboardingBinding
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_initial_setup.*

class InitialSetupActivity : BaseActivity() {

    lateinit var binding: OnboardingBinding

    @Inject
    lateinit var authViewModelFactory: AuthViewModelFactory

    private lateinit var pagerAdapter: StepsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        LocaleHelper.setLocale(baseContext)
        // Injection runs before super.onCreate, as dagger-android requires for activities, so
        // authViewModelFactory is set before the view model is fetched.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_initial_setup)
        FirebaseApp.initializeApp(this)
        with(binding) {
            // ViewModelProviders keeps the model for this activity, so it survives rotation and
            // the factory is asked only when no model exists yet.
            viewModel = ViewModelProviders.of(this@InitialSetupActivity, authViewModelFactory).get(AuthViewModel::class.java)
            executePendingBindings()
        }
        pagerAdapter = StepsAdapter(supportFragmentManager)
        container.adapter = pagerAdapter
        // The dots only show progress; pages change through stepLiveData, not taps.
        worm_dots_indicator.dotsClickable = false
        worm_dots_indicator.setViewPager(container)

        observeViewModel()
    }

    // Positions match stepLiveData values: 0 language, 1 phone number, 2 code entry; any other
    // position falls back to the language page.
    inner class StepsAdapter(fm: FragmentManager): androidx.fragment.app.FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return when (position) {
                0 -> SelectLangFragment.newInstance()
                1 -> PhoneLoginFragment.newInstance()
                2 -> OtpFragment.newInstance()
                else -> SelectLangFragment.newInstance()
            }
        }

        override fun getCount(): Int = 3

    }

    private fun observeViewModel() {
        observeViewModel(binding.viewModel)
        with(binding.viewModel) {
            this?.stepLiveData?.observe(this@InitialSetupActivity, Observer { step ->
                if ((step ?: 0) < container.childCount) container.setCurrentItem(step ?: 0, true)
            })
        }
        with(binding.viewModel) {
            this?.destinationLiveData?.observe(this@InitialSetupActivity, Observer { destination ->
                if (destination == HomeActivity::class.java) {
                    // Only the HomeActivity destination sets this flag; other destinations leave
                    // it unchanged.
                    AppPreferences.putBoolean(this@InitialSetupActivity, AppPreferences.homeLaunchedKey, true)
                }
                val intent = Intent(this@InitialSetupActivity, destination)
                // Carries the sign-in time from signInWithCredential; on the delayed navigation
                // path, where that never ran, the current time is used instead.
                intent.putExtra("fibUserCreatedTime", binding.viewModel?.userCreatedTimeLiveData?.value
                        ?: System.currentTimeMillis())
                startActivity(intent)
                // Finishing removes the setup screen from the back stack, so Back from the
                // destination does not return here.
                finish()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        val apiAvailability = GoogleApiAvailability.getInstance()
        val result = apiAvailability.isGooglePlayServicesAvailable(this)
        // Request code 100 identifies the dialog's result; no dialog appears when services are
        // available.
        apiAvailability.showErrorDialogFragment(this, result, 100)
    }

}
