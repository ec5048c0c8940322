/*
 * Shows one Ledger entry as a row in a RecyclerView list. Factory.create inflates the row and
 * fixes a LedgerType for the holder's whole life, and bind is then called for each position the
 * holder is reused for. A null ledger shows a "loading" title, an empty time and a zero balance.
 * The LedgerType chooses rupee or coin formatting and the thumbnail icon. The sign of the amount
 * chooses its text color: red-style for negative, add-style for positive, and dark gray for zero
 * or null. The status string chooses the row background and whether a help icon is shown that
 * opens the pending-withdrawal dialog.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Ledger
import java.text.NumberFormat
import java.util.Locale

class LedgerViewHolder(view: View, private val ledgerType: LedgerType) : RecyclerView.ViewHolder(view) {

    private var ledger: Ledger? = null
    private val titleView = itemView.findViewById<TextView>(AppResources.ViewIds.title)
    private val amountView = itemView.findViewById<TextView>(AppResources.ViewIds.tv_amount)
    private val balanceView = itemView.findViewById<TextView>(AppResources.ViewIds.tv_balance)
    private val timeView = itemView.findViewById<TextView>(AppResources.ViewIds.tv_time)
    private val thumbnailView = itemView.findViewById<ImageView>(AppResources.ViewIds.thumbnail)
    private val helpView = itemView.findViewById<ImageView>(AppResources.ViewIds.imageHelp)

    init {
        itemView.setOnClickListener {}
    }

    fun bind(ledger: Ledger?) {
        this.ledger = ledger

        val displayText = ledger?.displayText ?: "loading"
        titleView.text = displayText
        // Cleared first because holders are recycled; without this, a row whose ledger has no
        // dateCreated would keep the previous entry's date.
        timeView.text = ""
        if (ledger != null && ledger.dateCreated != null) {
            timeView.text = LedgerDates.dateFormat.format(ledger.dateCreated)
        }

        // A null ledger or balance becomes 0.0, which is passed as the format argument of the
        // closing-balance string resource.
        val closingBalance = ledger?.balance ?: 0.0
        if(ledgerType==LedgerType.money) {
            balanceView.text = itemView.context.resources.getString(AppResourceIds.StringRes.closing_balance_rupee, closingBalance)
            thumbnailView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, AppResourceIds.DrawableRes.ic_money_winings))
            // Uses a fixed en-IN currency instance, so the symbol and digit grouping follow that
            // locale and not the device locale.
            val transactionAmount = NumberFormat.getCurrencyInstance(Locale("en", "IN")).format(ledger?.amount)
            amountView.text = transactionAmount
        }
        else{
            balanceView.text = itemView.context.resources.getString(AppResourceIds.StringRes.closing_balance_coin, closingBalance)
            thumbnailView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, AppResourceIds.DrawableRes.ic_coin_bg))
            // Coin amounts are shown as a plain number through a string-resource format, not as
            // currency.
            amountView.text = itemView.context.resources.getString(AppResources.StringFormats.double_number_format, ledger?.amount)

        }

        when {
            (ledger?.amount ?: 0.0) < 0.0 -> amountView.setTextColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.color_money_minus))
            (ledger?.amount ?: 0.0) > 0.0 -> amountView.setTextColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.color_money_add))
            else -> amountView.setTextColor(Color.DKGRAY)
        }

        // Reset on every bind and made visible only for PENDING, so a recycled row that was
        // pending does not keep the icon.
        helpView.visibility = View.GONE
        when {
            // Status is matched by exact uppercase string. The click listener is replaced on each
            // bind, so it always belongs to the current row.
            ledger?.status == "PENDING" -> {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.colorYellow))
                helpView.visibility = View.VISIBLE
                helpView.setOnClickListener {
                    showPendingDialog(helpView.context)
                }
            }
            ledger?.status == "SUCCESS" -> {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.color_white))
            }
            ledger?.status == "FAILURE" -> {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.yellow_start_color))
            }
            else -> {
                // A null ledger, or any status other than the three matched above, gets the same
                // white background as SUCCESS.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, AppResourceIds.ColorRes.color_white))
            }
        }
        itemView.invalidate()
    }

    // Shows an alert explaining the pending withdrawal, with a single OK button
    private fun showPendingDialog(context: Context) {
        val alertBuilder = org.jetbrains.anko.AndroidAlertBuilder(context)
        alertBuilder.messageResource = AppResourceIds.StringRes.withdraw_pemding_explain
        // The empty handler means OK does nothing beyond the dialog's normal dismissal.
        alertBuilder.positiveButton(AppResourceIds.StringRes.action_ok) {}
        alertBuilder.show()
    }

    companion object Factory {
        /**
         * attachToRoot is false because RecyclerView attaches the returned view itself; ledgerType
         * is passed through unchanged.
         */
        fun create(parent: ViewGroup,ledgerType: LedgerType): LedgerViewHolder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(AppResources.layout.item_ledger, parent, false)
            return LedgerViewHolder(rootView,ledgerType)
        }
    }
}
