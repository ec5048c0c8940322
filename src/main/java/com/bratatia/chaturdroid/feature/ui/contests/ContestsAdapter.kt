/*
 * Turns a list of contests into recycler rows, each showing the name, entry fee, prize, time
 * range, date and image. onCreateViewHolder inflates the row layout, and the holder looks up its
 * child views once. onBindViewHolder then fills those views for the item at the given position.
 * Each row stores its contest in the view tag, and one shared click handler reads it back to pass
 * that contest to the optional listener.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.core.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui2.setCompoundDrawableIcons
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong

class ContestsAdapter(
    private val mValues: List<ContestModel>,
    private val listener: ContestsFragment.OnContestClickListener?
) :
    RecyclerView.Adapter<ContestsAdapter.ContestViewHolder>() {

    /**
     * Both formats are built once and reused for every row; Locale.US keeps AM/PM markers and
     * month names in English whatever the device locale is.
     */
    private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.US)
    private val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.US)
    /**
     * Shows at most two decimals and drops trailing zeros: 10.0 gives "10", 12.50 gives "12.5",
     * 3.456 gives "3.46".
     */
    private val priceFormat = DecimalFormat("0.##")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContestViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.layout.item_contests, parent, false)
        return ContestViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContestViewHolder, position: Int) {

        val item = mValues[position]
        // Null when the contest has no coin fee. It is used only in the coin branch, where it
        // falls back to 0.0.
        val entryFee = item.coinsNeeded?.toDouble()
        val prizePool = item.totalPot?.toDouble()
        // The prize text is prefixed with this currency's symbol, looked up from the item's
        // currency code.
        val currency = Currency.getInstance(item.currency)

        with(holder) {
            nameText.text = item.name
            // Uses the same test as the text below, so icon and text always agree: the money icon
            // appears only when moneyNeeded is above zero, and a null or zero amount gets the coin
            // stack.
            entryFeeText.setCompoundDrawableIcons(
                if ((item.moneyNeeded?.toDouble() ?: 0.0) > 0)
                    AppResourceIds.DrawableRes.ic_money else AppResourceIds.DrawableRes.coin_stack_small,
                null
            )
            // For example, moneyNeeded 49.5 gives entry_money with "49.5". With moneyNeeded null
            // and coinsNeeded 20 it gives entry_coins with "20", and if both are null it shows
            // "0".
            entryFeeText.text = if ((item.moneyNeeded?.toDouble() ?: 0.0) > 0)
                itemView.context.getString(
                    AppResourceIds.StringRes.entry_money, priceFormat.format(item.moneyNeeded?.toDouble())
                )
            else
                itemView.context.getString(AppResourceIds.StringRes.entry_coins, priceFormat.format(entryFee ?: 0.0))
            // The pool is rounded to a whole number, so 1499.6 shows as 1500. A null pool passes
            // null into the format arguments.
            prizeButton.text = itemView.context.getString(
                AppResourceIds.StringRes.prize,
                currency.symbol,
                prizePool?.roundToLong()
            )
            // Start and end are both shown as clock times. The date text uses only the start.
            contestTimeText.text = itemView.context.getString(
                AppResourceIds.StringRes.contest_time,
                timeFormat.format(item.startTime),
                timeFormat.format(item.validTill)
            )
            dateText.text = dateFormat.format(item.startTime)

            // Runs on every bind, so a recycled row that was dimmed for an earlier item returns to
            // full opacity.
            dimIfPast(item.validTill)



            // The same placeholder drawable is shown while the image loads and again if loading
            // fails.
            GlideApp.with(itemView.context)
                .load(item.imgUrl).apply(
                    RequestOptions.centerCropTransform()
                        .error(AppResourceIds.DrawableRes.ic_contest_placeholder)
                        .placeholder(AppResourceIds.DrawableRes.ic_contest_placeholder)
                ).into(imageView)

            // clickHandler reads the contest from this tag, so it must be set on every bind for a
            // recycled row to report its current item.
            itemView.tag = item

        }
        with(holder.itemView) {
            // One listener instance serves all rows and tells them apart only by their tags.
            setOnClickListener(clickHandler)
        }
    }

    override fun getItemCount() = mValues.size

    inner class ContestViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        val imageView: ImageView = itemView.findViewById(AppResources.ViewIds.image_topic)
        val nameText: TextView = itemView.findViewById(AppResources.ViewIds.testContestName)
        val entryFeeText: TextView = itemView.findViewById(AppResources.ViewIds.tv_entry_fee)
        val contestTimeText: TextView = itemView.findViewById(AppResources.ViewIds.tv_contest_time)
        val dateText: TextView = itemView.findViewById(AppResources.ViewIds.tv_date)
        val prizeButton: Button = itemView.findViewById(AppResources.ViewIds.btnPrize)

        /**
         * Compares against the current time at bind, so a row dims only on a later rebind after
         * its end passes. A null date keeps full opacity, and nothing happens if the container is
         * missing.
         */
        fun dimIfPast(date: Date?) {
            itemView.findViewById<ConstraintLayout>(AppResources.ViewIds.contestContainer)?.apply {
                alpha = if (date?.before(Date()) == true) .5f else 1f
            }
        }

        override fun toString(): String {
            return super.toString() + " '" + nameText.text + "'"
        }
    }

    /**
     * Initialized when the adapter is built, which is before any bind that attaches it. The cast
     * relies on onBindViewHolder having stored a ContestModel in the tag.
     */
    private val clickHandler = View.OnClickListener {
        val item = it.tag as ContestModel
        listener?.onContestClick(item)
    }
}
