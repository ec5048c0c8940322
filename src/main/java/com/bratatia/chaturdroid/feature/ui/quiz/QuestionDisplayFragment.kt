/*
 * Shows one quiz question, passed in as a parcelable argument, and turns the option map it gets
 * back from the shared view model into check boxes, one per entry. newInstance stores the question
 * in the arguments and onCreate reads it back. onActivityCreated then gets the activity-scoped
 * view model through the injected factory and observes the LiveData returned by delayOptions. Each
 * emission rebuilds the options container from scratch. Ticking any box disables all the boxes and
 * passes the question id and that box's tag, which is the option key, to submitAnswer.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Question
import com.bratatia.chaturdroid.feature.model.QuizOption
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class QuestionDisplayFragment : Fragment() {

    /**
     * Assigned in onActivityCreated before any check box exists, so the check listener, which
     * reads it, can only fire once it is set.
     */
    lateinit var runningQuizViewModel: RunningQuizViewModel

    private var question: Question? = null

    @Inject
    lateinit var runningQuizModelFactory: RunningQuizModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that runningQuizModelFactory is already set when
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The key must match the one written in newInstance. With no arguments the question
            // stays null, so the question text is null and delayOptions receives null.
            question = it.getParcelable("QUESTION")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.fragment_question_display, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity!!
        // Keyed to the host activity, so the view model outlives this fragment and is shared with
        // other fragments of the same activity.
        runningQuizViewModel = ViewModelProviders.of(
            activity,
            runningQuizModelFactory
        )
            .get(RunningQuizViewModel::class.java)

        requireView().findViewById<TextView>(AppResources.ViewIds.tv_question).text = question?.text
        // Empties the container before the first emission, so nothing from the layout shows until
        // options arrive.
        requireView().findViewById<LinearLayout>(AppResources.ViewIds.optionsContainer).removeAllViews()

        val options = runningQuizViewModel.delayOptions(question?.options)
        // Using viewLifecycleOwner stops this observer when the view is destroyed, so the
        // requireView calls inside it always have a view.
        options.observe(viewLifecycleOwner, Observer<Map<String, QuizOption>> {
            // Each emission replaces the existing boxes instead of appending to them, so a
            // repeated emission does not duplicate options.
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.optionsContainer).removeAllViews()
            it?.entries?.forEach { entry ->
                (layoutInflater
                    .inflate(
                        AppResources.layout.question_options_item,
                        requireView().findViewById<LinearLayout>(AppResources.ViewIds.optionsContainer),
                        false
                    ) as? CheckBox)
                    .apply {
                        this?.let { checkBox ->
                            checkBox.text = entry.value.text
                            // The map key travels in the tag and is what the listener submits. The
                            // text is only for display.
                            checkBox.tag = entry.key
                            checkBox.setOnCheckedChangeListener(optionCheckListener)
                        }
                    }.let { view ->
                        requireView().findViewById<LinearLayout>(AppResources.ViewIds.optionsContainer).addView(view)
                        // Background is chosen by key: "0" red, "1" sky blue, "2" yellow, "3"
                        // purple, and any other key sky blue. For example, an option keyed "4"
                        // looks the same as option "1".
                        when (entry.key) {
                            "0" -> {
                                view?.setBackground(AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.flat_red_btn))
                            }

                            "1" -> {
                                view?.setBackground(AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.flat_sky_blue_btn))
                            }

                            "2" -> {
                                view?.setBackground(AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.flat_yellow_btn))
                            }

                            "3" -> {
                                view?.setBackground(AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.flat_purpal_btn))
                            }
                            else -> {
                                view?.setBackground(AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.flat_sky_blue_btn))
                            }
                        }
                    }
            }
        })
    }
    /**
     * On the first tick every check box in the container is disabled, so the user cannot make
     * another choice. The ticked box's tag is then submitted with the question id, and a tag that
     * is not a String is sent as null.
     */
    private val optionCheckListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        // Lock every option once one has been picked
        val optionsContainer = requireView().findViewById<LinearLayout>(AppResources.ViewIds.optionsContainer)
        for (j in 0 until optionsContainer.childCount + 1) {
            val v = optionsContainer.getChildAt(j) as? CheckBox
            v?.isEnabled = false
        }
        runningQuizViewModel.submitAnswer(question?.id, compoundButton.tag as? String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Keeping the question in arguments lets the system recreate the fragment with the same
         * question. The "QUESTION" key is the one onCreate reads.
         */
        fun newInstance(question: Question): QuestionDisplayFragment {
            return QuestionDisplayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("QUESTION", question)
                }
            }
        }
    }
}
