/*
 * Offers three language buttons during initial setup, and each one runs the same four steps with
 * its own codes. It sets the app locale, moves the shared AuthViewModel's stepLiveData to 1,
 * subscribes to a per-language notification topic and recreates the host activity. The view model
 * is taken from the host InitialSetupActivity's scope, so the host and this fragment share one
 * instance. onCreate obtains it, and onActivityCreated fetches it again only if it is still unset.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.NotificationHelper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SelectLangFragment : Fragment() {

    companion object {
        fun newInstance(): SelectLangFragment {
            return SelectLangFragment()
        }
    }

    /**
     * Filled by AndroidSupportInjection.inject in onCreate, which must run before either
     * ViewModelProviders call below reads it.
     */
    @Inject
    lateinit var authViewModelFactory: AuthViewModelFactory

    /**
     * Assigned only when the host is an InitialSetupActivity, and the click listeners read it.
     */
    lateinit var authViewModel: AuthViewModel

    private val tag = "SelectLangFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        val activity = activity as? InitialSetupActivity
        if (activity != null)
            // Scoping to the activity returns the instance the activity already holds, if it has
            // one, instead of a fragment-private copy.
            authViewModel = ViewModelProviders.of(activity, authViewModelFactory).get(AuthViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_select_lang,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val englishBtn = view.findViewById<Button>(R.id.button_english)
        englishBtn?.setOnClickListener {
            LocaleHelper.setLocale(activity, "en")
            // The value is set before recreate(), and activity-scoped ViewModels survive an
            // activity recreate, so step 1 is still there when the new activity instance starts.
            authViewModel.stepLiveData.value = 1
            // The topic code adds an "_IN" region to the bare language code given to setLocale, so
            // "en" becomes "en_IN".
            NotificationHelper.subscribeToLang("en_IN")
            // Recreating the activity reloads its resources, so the new locale takes effect.
            activity?.recreate()
        }

        val hindiBtn = view.findViewById<Button>(R.id.button_hindi)
        hindiBtn?.setOnClickListener {
            LocaleHelper.setLocale(activity, "hi")
            authViewModel.stepLiveData.value = 1
            NotificationHelper.subscribeToLang("hi_IN")
            activity?.recreate()
        }


        val punjabiBtn = view.findViewById<Button>(R.id.button_punjabi)
        punjabiBtn?.setOnClickListener {
            LocaleHelper.setLocale(activity, "pa")
            authViewModel.stepLiveData.value = 1
            NotificationHelper.subscribeToLang("pa_IN")
            activity?.recreate()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The guard keeps the instance from onCreate and only fills the field if that attempt left
        // it unset.
        if (!::authViewModel.isInitialized) {
            val activity = activity as? InitialSetupActivity
            if (activity != null)
                authViewModel = ViewModelProviders.of(activity, authViewModelFactory).get(AuthViewModel::class.java)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
