/*
 * Hosts the earn-more tab. It only inflates a data-binding layout and returns its root, with no
 * arguments, saved state or listeners of its own.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.binding.EarnMoreCoinsBinding

class EarnMoreFragment : DialogFragment() {


    companion object {
        fun newInstance(): EarnMoreFragment {
            val earnMoreFragment = EarnMoreFragment()
            val args = Bundle()
            earnMoreFragment.arguments = args
            return earnMoreFragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Set in onCreateView. Because it is lateinit, reading it before then throws.
     */
    lateinit var binding: EarnMoreCoinsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.fragment_earn_more_coins, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
