/*
 * Shows a contest's prize slots as a vertical, divided list. The slots go in through
 * `newInstance`, are stored in the arguments bundle, are read back in `onCreate` and are handed to
 * a `PrizeAdapter` in `onCreateView`. If no list was passed, no adapter is set and the list stays
 * blank.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.PrizeSlots

class PrizeSlotListFragment : Fragment() {

    /**
     * Starts as an empty list, so it is non-null if the fragment has no arguments. It becomes null
     * when the arguments lack the prize key.
     */
    private var prizeSlots: ArrayList<PrizeSlots>? = ArrayList()


    companion object {
        const val ARG_PRIZE_DISTRIBUTION = "arg_prize_distribution"


        // The list is copied into an `ArrayList` because `putParcelableArrayList` only accepts
        // that type. For a null list the key is left out, and `onCreate` then reads null.
        fun newInstance(prizeDistribution: List<PrizeSlots>?): PrizeSlotListFragment {
            return PrizeSlotListFragment().apply {
                val args = Bundle()
                if (prizeDistribution != null) {
                    args.putParcelableArrayList(ARG_PRIZE_DISTRIBUTION, ArrayList(prizeDistribution))
                }
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            prizeSlots = it.getParcelableArrayList(ARG_PRIZE_DISTRIBUTION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter and dividers are only set up when the inflated root itself is a
        // `RecyclerView`; any other root is returned untouched.
        val view = inflater.inflate(AppResources.layout.fragment_prizedistribution_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                // The property is copied to a local `val` so the null check smart-casts for the
                // adapter.
                val slots = prizeSlots

                if(slots != null) {
                    adapter =
                            PrizeAdapter(slots)
                    addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
