/*
 * Dialog that lets the user pick an amount to add, bounded by a minimum and maximum passed in
 * through newInstance's arguments. onViewCreated reads those bounds and a block flag. It then
 * wires plus and minus buttons that step the amount by minAmount within the bounds, and a confirm
 * button that checks the typed amount. A valid amount goes to the listener set through setListener
 * and the dialog closes, while an out-of-range amount keeps the dialog open with a hint. When
 * blocked, a message is shown, cancel and the amount slider are hidden, and confirm only
 * dismisses.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class AddMoneyConfirmFragment: DialogFragment() {
    private var listener: AddMoneyConfirmListener? = null
    /**
     * These defaults are used only when the fragment has no arguments bundle at all.
     */
    private var maxAmount: Double = 1000.0
    private var minAmount: Double = 10.0
    private var blockAddMoney = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.layout.fragment_add_money_confirm, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This runs before the fragment's view becomes the dialog content, because requestFeature
        // must come before content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getDouble returns 0.0 for a missing key, so the fallback applies only when
        // arguments itself is null.
        maxAmount = arguments?.getDouble("arg_max_add") ?:maxAmount
        minAmount = arguments?.getDouble("arg_min_add") ?:minAmount
        // getBoolean returns false for a missing key, but newInstance always stores this key.
        blockAddMoney = arguments?.getBoolean("arg_block_add_money") ?:blockAddMoney
        if(blockAddMoney){
            requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.setText(getString(AppResourceIds.StringRes.withdraw_cash_from_1st_feb))
            requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.amountSlider)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.setText("")
            requireView().findViewById<Button>(AppResources.ViewIds.btnConfirm)?.setText(getString(AppResourceIds.StringRes.action_confirm))
            requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(AppResources.ViewIds.amountSlider)?.visibility = View.VISIBLE
        }

        requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).setText(String.format(Locale.US, "%.2f", 100.toDouble()))

        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonPlus)?.setOnClickListener {
            val amt = requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).text?.toString()?.toDoubleOrNull()?:0.0
            // With minAmount 10 and maxAmount 1000, 995 becomes 1000 rather than 1005; text that
            // does not parse counts as 0.0 and becomes 10.
            val newValue = min(amt + minAmount, maxAmount)
            requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).setText(String.format(Locale.US, "%.2f", newValue))
        }

        requireView().findViewById<ImageButton>(AppResources.ViewIds.buttonMinus)?.setOnClickListener {
            val amt = requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).text?.toString()?.toDoubleOrNull()?:0.0
            // With minAmount 10, 15 becomes 10 rather than 5, so the minus button never goes below
            // the minimum, though typed text still can.
            val newValue = max(amt - minAmount, minAmount)
            requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).setText(String.format(Locale.US, "%.2f", newValue))
        }

        requireView().findViewById<Button>(AppResources.ViewIds.btnCancel)?.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(AppResources.ViewIds.btnConfirm)?.setOnClickListener {
            // Text that does not parse is treated as 0.0, which fails the minimum check whenever
            // minAmount is positive.
            val amt = requireView().findViewById<EditText>(AppResources.ViewIds.addAmt).text?.toString()?.toDoubleOrNull()?:0.0
            // When blocked, confirm just dismisses without calling the listener, whatever the
            // hidden amount.
            if(!blockAddMoney && minAmount <= amt && amt <= maxAmount) {
                // With no listener set the amount is dropped, but the dialog still closes.
                listener?.onAmountConfirmed(amt)
            }else if(!blockAddMoney && minAmount > amt){
                // Below the minimum: show the hint and keep the dialog open
                requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.setText(getString(AppResourceIds.StringRes.wallet_amt_min_required,minAmount))
                return@setOnClickListener
            }else if(!blockAddMoney){
                // Above the maximum: show the hint and keep the dialog open
                requireView().findViewById<TextView>(AppResources.ViewIds.textWithdraw_msg)?.setText(getString(AppResourceIds.StringRes.wallet_amt_max_allowed,maxAmount))
                return@setOnClickListener
            }

            // Reached after a valid confirm or in blocked mode.
            dismiss()
        }


    }

    fun setListener(addMoneyConfirmDialogListener: AddMoneyConfirmListener){
        this.listener = addMoneyConfirmDialogListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Implemented by the host to receive the confirmed amount, which lies between minAmount and
     * maxAmount inclusive.
     */
    interface AddMoneyConfirmListener {
        fun onAmountConfirmed(amount:Double)
    }

    companion object {
        @JvmStatic
        fun newInstance(maxAmount: Double, minAmount: Double,blockAddMoney: Boolean?) =
            AddMoneyConfirmFragment().apply {
                arguments = Bundle().apply {
                    putDouble("arg_min_add", minAmount)
                    putDouble("arg_max_add",maxAmount)
                    putBoolean("arg_block_add_money",blockAddMoney ?:true)
                }
            }
    }
}
