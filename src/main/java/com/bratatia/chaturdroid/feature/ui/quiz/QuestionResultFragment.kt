/*
 * Shows how one question turned out: the question text, a check or error icon, an optional report
 * icon, and one row per option. newInstance packs the question, its QuestionResult and the keys
 * the user submitted into arguments. onCreate unpacks them, and onActivityCreated builds the whole
 * screen from those three values. Each option row is coloured green or red by whether its key is
 * among the correct answers. A row nobody picked that is not correct turns gray. A left pointer
 * marks the user's own picks, and a right pointer marks keys in othersAnswers.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Question
import com.bratatia.chaturdroid.feature.model.QuestionResult
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.sameElements

class QuestionResultFragment : Fragment() {

    private var question: Question? = null
    private var result: QuestionResult? = null
    /**
     * Keys of the options the user submitted. They are compared with the keys of question.options
     * and with the key lists in result.
     */
    private var lastSubmittedOptions: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            question = it.getParcelable(ARG_QUESTION)
            result = it.getParcelable(ARG_RESULT)
            lastSubmittedOptions = it.getStringArrayList(ARG_OPTIONS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.fragment_question_result, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(AppResources.ViewIds.tv_question).text = question?.text
        requireView().findViewById<LinearLayout>(AppResources.ViewIds.options_result_container).removeAllViews()

        // Only true shows the check icon. A false result from sameElements, or null when no
        // submitted list was passed, shows the error icon.
        var isCorrect: Boolean? = null
        lastSubmittedOptions?.let {
            isCorrect = it.sameElements(result?.correctAnswers)
        }
        if (isCorrect == true) requireView().findViewById<ImageView>(AppResources.ViewIds.image_result).setImageDrawable(
            AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.ic_checked)
        ) else requireView().findViewById<ImageView>(AppResources.ViewIds.image_result).setImageDrawable(
            AppCompatResources.getDrawable(context!!, AppResourceIds.DrawableRes.ic_error)
        )

        val liveVersionCode = AmountFormatter.getVersionCode(activity)
        // Threshold read from the activity's remote config. It falls back to 0 when the host is
        // not a BaseActivity or remoteConfig is null.
        val configVersionCode = (activity as? BaseActivity)?.remoteConfig?.getLong("enable_reporting_above_version_code") ?: 0L

        // The report icon is shown only when the comparison yields 1, meaning the live version
        // code is above the threshold. For example, live 42 against threshold 42 hides it, and
        // live 43 shows it.
        if (liveVersionCode.compareTo(configVersionCode) == 1)
            requireView().findViewById<ImageView>(AppResources.ViewIds.imageReport).visibility = View.VISIBLE
        else
            requireView().findViewById<ImageView>(AppResources.ViewIds.imageReport).visibility = View.GONE

        // Rows are added in the map's iteration order. Nothing is added when the question or its
        // options are null.
        question?.options?.entries?.forEach {
            val view = layoutInflater.inflate(
                AppResources.layout.question_options_result_item,
                requireView().findViewById<LinearLayout>(AppResources.ViewIds.options_result_container),
                false
            )
            view.findViewById<Button>(AppResources.ViewIds.button_option).text = it.value.text
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.options_result_container).addView(view)

            val leftPointer = view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_left)
            // A null submitted list hides every left pointer.
            leftPointer.visibility =
                if (lastSubmittedOptions?.contains(it.key) == true) View.VISIBLE else View.GONE
            val rightPointer = view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_right)
            // Right pointer for keys other users chose. A null result hides all of them.
            rightPointer.visibility =
                if (result?.othersAnswers?.contains(it.key) == true) View.VISIBLE else View.GONE
            // The arrow drawables are set whether or not the pointers are visible. Visibility
            // alone, set above, decides whether they appear.
            if (result?.correctAnswers?.contains(it.key) == true) {
                view.findViewById<Button>(AppResources.ViewIds.button_option).setBackground(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.flat_green_btn
                    )
                )
                view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_left).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.ic_answer_arrow_left_correct
                    )
                )
                view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_right).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.ic_answer_arrow_right_correct
                    )
                )
            } else {
                view.findViewById<Button>(AppResources.ViewIds.button_option).setBackground(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.flat_red_btn
                    )
                )
                view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_left).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.ic_answer_arrow_left_wrong
                    )
                )
                view.findViewById<ImageView>(AppResources.ViewIds.image_pointer_right).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.ic_answer_arrow_right_wrong
                    )
                )
            }

            // Options that nobody picked and that are not correct are grayed out
            if (lastSubmittedOptions?.contains(it.key) == true) {

            } else if (result?.othersAnswers?.contains(it.key) == true) {

            } else if (result?.correctAnswers?.contains(it.key) == true) {

            } else {
                // Gray replaces the red background only for keys in none of the three lists. A
                // wrong key the user picked stays red, and a correct key nobody picked stays
                // green, because that case matches the correctAnswers branch.
                view.findViewById<Button>(AppResources.ViewIds.button_option).setBackground(
                    AppCompatResources.getDrawable(
                        context!!,
                        AppResourceIds.DrawableRes.flat_gray_btn
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_QUESTION = "arg_question"
        private const val ARG_RESULT = "arg_result"
        private const val ARG_OPTIONS = "arg_options"

        /**
         * The list is copied into an ArrayList because that is the type putStringArrayList takes.
         * Since the parameter is non-null, ARG_OPTIONS is always present in fragments built here.
         */
        fun newInstance(question: Question?,
                        result: QuestionResult?,
                        lastSubmittedOption: List<String>): QuestionResultFragment {
            return QuestionResultFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_QUESTION, question)
                    putParcelable(ARG_RESULT, result)
                    putStringArrayList(ARG_OPTIONS, ArrayList(lastSubmittedOption))
                }
            }
        }
    }
}
