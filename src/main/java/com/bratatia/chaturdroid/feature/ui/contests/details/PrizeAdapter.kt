/*
 * Binds a fixed slot list to RecyclerView rows; each holder finds its two text views once, and
 * each bind formats one slot.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.PrizeSlots
import java.text.DecimalFormat

/**
 * One row per prize slot: the ranks it covers and its money, or its share of the pot when it has
 * no money amount.
 */
class PrizeAdapter(private val slots: List<PrizeSlots>) :
    RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {

    /**
     * Up to two decimals, trailing zeros dropped: 1500.0 shows 1500, 12.50 shows 12.5.
     */
    private val amountFormat = DecimalFormat("0.##")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PrizeViewHolder(
        LayoutInflater.from(parent.context).inflate(AppResources.layout.item_prize, parent, false)
    )

    override fun getItemCount() = slots.size

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        val slot = slots[position]
        // A null end, or an end equal to start, gives one rank: 3 to 3 shows #3, 4 to 10 shows #4
        // - 10.
        holder.rankText.text =
            if (slot.end == null || slot.end == slot.start) "#${slot.start}" else "#${slot.start} - ${slot.end}"
        // Money wins over percent; with both null the text is null, so no prize shows.
        holder.prizeText.text = slot.money?.let { "₹ ${amountFormat.format(it)}" }
            ?: slot.percent?.let { "${amountFormat.format(it)} %" }
    }

    class PrizeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankText: TextView = view.findViewById(AppResources.ViewIds.textRank)
        val prizeText: TextView = view.findViewById(AppResources.ViewIds.textPrize)
    }
}
