/*
 * Shows a contest's rules and participant count. `newInstance` packs the total, the maximum and
 * the rule list for the device language into the arguments bundle, and `onCreate` reads them back
 * into fields. `onViewCreated` then adds one text view per rule, fills in the participant text and
 * shows or hides the count block based on a remote config flag.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.util.setFormattedText
import java.util.Locale

class ContestDetailFragment : Fragment() {

    /**
     * HTML rule strings; stays null when no rules were stored for the device language, in which
     * case no rule views are added.
     */
    private var rules: ArrayList<String>? = null
    /**
     * Gets its value from the arguments and falls back to 0 when the key is absent.
     */
    private var maxParticipants: Long? = 0
    private var totalParticipants: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are set only through `newInstance`; without them the fields keep their initial
        // null and zero values.
        arguments?.also { args ->

            rules = args.getStringArrayList("param_rules")
            maxParticipants = args.getLong("param_max_par", 0)
            totalParticipants = args.getLong("param_total_par", 0)


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.fragment_contest_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rules?.forEach {
            val textView = TextView(this.requireContext())
            // The HTML is parsed and then turned into a plain string with `toString`, so styling
            // from the tags is dropped before the text reaches `setFormattedText`.
            textView.setFormattedText(HtmlCompat.fromHtml(
                it,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            ).toString())
            // Each rule becomes its own full-width view, appended in list order; the container is
            // looked up again for every rule.
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.rulesContainer).addView(
                textView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // The total is the first format argument and the maximum the second, e.g. 12 and 50 are
        // passed in that order.
        requireView().findViewById<TextView>(AppResources.ViewIds.textParticipants).text =
            getString(
                AppResourceIds.StringRes.total_participants,
                totalParticipants,
                maxParticipants
            )

        // The flag is read from the host activity's remote config; if the host is not a
        // `BaseActivity`, or the config or value is missing, the count stays hidden.
        val showCount = (activity as? BaseActivity)?.remoteConfig?.getBoolean("show_contest_participant_count")?:false
        requireView().findViewById<ConstraintLayout>(AppResources.ViewIds.partcipentsCountContainer)?.apply { visibility = if(showCount) View.VISIBLE else View.GONE }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object ContestDetailFactory {
        fun newInstance(contestModel: ContestModel) =
            ContestDetailFragment().apply {
                arguments = Bundle().apply {

                    // A null total or maximum is stored as 0.
                    putLong("param_total_par", contestModel.totalParticipants ?: 0)
                    putLong("param_max_par", contestModel.maxParticipants ?: 0)
                    // The lookup key is the device language plus "_IN", e.g. language "hi" gives
                    // "hi_IN"; if no rules exist under that key, "param_rules" is never written.
                    val rule = contestModel.ruleset?.rules?.get(
                        Locale.getDefault().language + "_IN")
                    if (rule != null) {
                        // The rules are copied into an `ArrayList` because `putStringArrayList`
                        // only accepts that type.
                        val list = arrayListOf<String>()
                        list.addAll(
                            rule
                        )
                        putStringArrayList("param_rules",list)

                    }

                }
            }
    }
}
