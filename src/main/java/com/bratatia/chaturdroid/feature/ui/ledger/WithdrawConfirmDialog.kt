/*
 * Shows a withdrawal confirmation dialog. It reads the earning total, the withdrawal step and a
 * block flag from its arguments, then picks one of three layouts: blocked, enough balance, or
 * below the minimum. Build it through newInstance so the arguments exist before onViewCreated
 * runs. The current amount lives as a Double in the withdrawAmt view's tag, and the plus and minus
 * buttons move it in steps of minWithdraw. Confirm passes that tag value to the listener set
 * through setListener, but only in the unblocked, sufficient-balance case.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class WithdrawConfirmDialog : DialogFragment() {

    companion object {
        private const val ARG_TOTAL_EARNING = "arg_total_earning"
        private const val ARG_MIN_WITHDRAW = "arg_min_withdraw"
        private const val ARG_BLOCK_WITHDRAW = "arg_block_withdraw"

        /**
         * A null blockWithdraw is stored as true, so the dialog stays blocked unless the caller
         * passes false.
         */
        fun newInstance(totalEarning:Double, minWithdraw:Double, blockWithdraw :Boolean?):WithdrawConfirmDialog{
            val dialog = WithdrawConfirmDialog()
            val args = Bundle()
            args.putDouble(ARG_TOTAL_EARNING, totalEarning)
            args.putDouble(ARG_MIN_WITHDRAW, minWithdraw)
            args.putBoolean(ARG_BLOCK_WITHDRAW, blockWithdraw ?: true)
            dialog.arguments=args
            return  dialog
        }
    }

    /**
     * These three fields hold defaults only until onViewCreated overwrites them from the
     * arguments.
     */
    private var totalEarning:Double=0.0
    private var minWithdraw:Double=10.0
    private var blockWithdraw:Boolean=true

    /**
     * Held only in this instance field; when it is null, confirm just dismisses without reporting
     * an amount.
     */
    private var listener:WithdrawConfirmListener ?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources.layout.fragment_withdraw_confirm, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested on the new dialog before the fragment's view is set as its content, so no
        // title bar takes space above the layout.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getDouble and getBoolean return a default for a missing key, so the values after
        // ?: apply only when arguments itself is null.
        this.totalEarning = arguments?.getDouble(ARG_TOTAL_EARNING) ?: 0.0
        this.minWithdraw = arguments?.getDouble(ARG_MIN_WITHDRAW) ?: 100.0
        this.blockWithdraw = arguments?.getBoolean(ARG_BLOCK_WITHDRAW) ?: blockWithdraw

        /*
        * Block Withdraw Option for validation
        * */
        if (blockWithdraw) {
            // Blocked: a fixed message is shown and cancel and the slider are hidden, leaving
            // confirm as a plain close button.
            requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.let {
                it.text = getString(AppResourceIds.StringRes.withdraw_cash_from_1st_feb)
            }
            requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.let {
                it.visibility = View.INVISIBLE
            }
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.amountSlider)?.let {
                it.visibility = View.GONE
            }
        }else {
            // Equal counts as enough, so with minWithdraw 50 and totalEarning 50 the slider and
            // cancel button appear.
            if (minWithdraw <= totalEarning) {
                requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.let {
                    it.text = getString(AppResourceIds.StringRes.wallet_amt_tr_time, minWithdraw)
                }
                requireView().findViewById<Button>(AppResources.ViewIds.btnConfirm)?.let {
                    it.text = getString(AppResourceIds.StringRes.action_confirm)
                }
                requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.let {
                    it.visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(AppResources.ViewIds.amountSlider)?.let {
                    it.visibility = View.VISIBLE
                }
            } else {
                // Below the minimum, the message names the minimum and the slider is hidden, and
                // the confirm click then only dismisses.
                requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.let {
                    it.text = getString(AppResourceIds.StringRes.wallet_amt_tr_min_bal, minWithdraw)
                }
                requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.let {
                    it.visibility = View.INVISIBLE
                }
                requireView().findViewById<LinearLayout>(AppResources.ViewIds.amountSlider)?.let {
                    it.visibility = View.GONE
                }
            }

        }
        // Rounds down to a whole multiple of minWithdraw. For example, totalEarning 257.5 with
        // minWithdraw 50 leaves a remainder of 7.5, giving 250.0. This runs in every branch and
        // becomes the upper bound for the plus button.
        val withdrawAmount = totalEarning - (totalEarning % minWithdraw)
        requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).text = String.format(Locale.US, "%.2f", withdrawAmount)
        // The tag, not the text, is the source of truth for the amount; both step handlers and
        // confirm cast it back to Double.
        requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag = withdrawAmount

        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonPlus)?.let {
            val diff = minWithdraw
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each press adds one step and clamps to the rounded total, so from 250.0 with
                    // step 50 the amount stays at 250.0.
                    val amount = (requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag as Double) + diff
                    val adjustAmount = min(amount, withdrawAmount)
                    requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).text = String.format(Locale.US, "%.2f", adjustAmount)
                    requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag = adjustAmount
                }
            })
        }

        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonMinus)?.let {
            val diff = minWithdraw
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val amount = (requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag as Double) - diff
                    // Clamps at one step: from 100.0 with step 50 a press gives 50.0, and the next
                    // gives max(0.0, 50.0), which is 50.0 again.
                    val adjustAmount = max(amount, minWithdraw)
                    requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).text = String.format(Locale.US, "%.2f", adjustAmount)
                    requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag = adjustAmount
                }
            })
        }

        requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }

        requireView().findViewById<Button>(AppResources.ViewIds.btnConfirm)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Uses the same test as the layout choice, so in the blocked or below-minimum
                    // layouts this button only closes the dialog.
                    if (!blockWithdraw && minWithdraw <= totalEarning)
                        listener?.onWithdrawConfirmed(requireView().findViewById<TextView>(AppResources.ViewIds.withdrawAmt).tag as Double)
                    dismiss()
                }
            })
        }

    }

    /**
     * Must be called on each instance, because the listener is held in a field and not in the
     * arguments.
     */
    fun setListener(withdrawConfirmDialogListener: WithdrawConfirmListener){
        this.listener = withdrawConfirmDialogListener
    }

    /**
     * The caller implements this to receive the chosen amount, which is always the value read from
     * the withdrawAmt tag.
     */
    interface WithdrawConfirmListener {
        fun onWithdrawConfirmed(amount:Double)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
