/*
 * Turns leaderboard entries into recycler rows that show rank, points, name and a circle-cropped
 * photo. Rows are colored by list position: positions 0, 1 and 2 each have their own container
 * background, star and circle shapes, and every later position shares a fourth scheme. Each row
 * stores its entry in the view tag and gets a shared listener whose body is empty.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.core.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.LeaderBoard
import kotlin.math.roundToInt

class LeaderboardAdapter(
    private val mValues: List<LeaderBoard>
) :
    RecyclerView.Adapter<LeaderboardAdapter.LeaderboardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.layout.item_leaderboard, parent, false)
        return LeaderboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {

        val item = mValues[position]
        with(holder) {
            // Uses the server's rank when present, otherwise the position plus one, so a null rank
            // in the first row shows "1".
            rankText.text = (item.rank ?: position + 1).toString()
            // Points take priority. Otherwise lifetimeEarnings is rounded, with ties going up, so
            // 12.5 gives 13. If both are null, the text is set to null.
            pointsText.text = (item.points ?: item.lifetimeEarnings?.roundToInt())?.toString()
            // Falls back to nickname when displayName is null or empty.
            nameText.text = if (!TextUtils.isEmpty(item.displayName)) item.displayName else item.nickname


            GlideApp.with(itemView.context).load(item.photoUrl).apply(
                RequestOptions.circleCropTransform()
                    .error(AppResourceIds.DrawableRes.ic_def_user_red)
                    .placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
            ).into(leaderImage)

            // The scheme follows position, not rank, so the first row always gets the top colors.
            // Each branch sets all four properties so a recycled row drops its previous colors.
            when (position) {
                0 -> {
                    container.setBackgroundResource(AppResourceIds.DrawableRes.flat_red_btn)
                    starImage.setImageResource(AppResourceIds.DrawableRes.ic_star_blue)
                    rankText.setBackgroundResource(AppResourceIds.DrawableRes.circled_sky_blue_shape)
                    pointsText.setBackgroundResource(AppResourceIds.DrawableRes.circled_sky_blue_shape)

                }
                1 -> {
                    container.setBackgroundResource(AppResourceIds.DrawableRes.flat_sky_blue_btn)
                    starImage.setImageResource(AppResourceIds.DrawableRes.ic_star_purple)
                    rankText.setBackgroundResource(AppResourceIds.DrawableRes.circled_yellow_shape)
                    pointsText.setBackgroundResource(AppResourceIds.DrawableRes.circled_yellow_shape)

                }
                2 -> {
                    container.setBackgroundResource(AppResourceIds.DrawableRes.flat_pink_btn)
                    starImage.setImageResource(AppResourceIds.DrawableRes.ic_star_yellow)
                    rankText.setBackgroundResource(AppResourceIds.DrawableRes.circled_purple_shape)
                    pointsText.setBackgroundResource(AppResourceIds.DrawableRes.circled_purple_shape)

                }
                else -> {
                    container.setBackgroundResource(AppResourceIds.DrawableRes.flat_purpal_btn)
                    starImage.setImageResource(AppResourceIds.DrawableRes.ic_star_sky_blue)
                    rankText.setBackgroundResource(AppResourceIds.DrawableRes.circled_pink_shape)
                    pointsText.setBackgroundResource(AppResourceIds.DrawableRes.circled_pink_shape)

                }
            }
            // Stores the entry on the row the same way the contests adapter does, though this
            // adapter's listener does not read it.
            itemView.tag = item
        }
        with(holder.itemView) {
            setOnClickListener(clickListener)
        }
    }

    override fun getItemCount() = mValues.size

    inner class LeaderboardViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        /**
         * Looked up as a ConstraintLayout but kept as a View, since only its background is
         * changed.
         */
        val container: View = itemView.findViewById<ConstraintLayout>(AppResources.ViewIds.container)
        val starImage: ImageView = itemView.findViewById(AppResources.ViewIds.imageViewStar)
        val leaderImage: ImageView = itemView.findViewById(AppResources.ViewIds.leaderImage)

        val rankText: TextView = itemView.findViewById(AppResources.ViewIds.item_number)
        val pointsText: TextView = itemView.findViewById(AppResources.ViewIds.item_points)
        val nameText: TextView = itemView.findViewById(AppResources.ViewIds.content)

        override fun toString(): String {
            return super.toString() + " '" + nameText.text + "'"
        }
    }

    // Leaderboard rows have no click action.
    private val clickListener = View.OnClickListener {
    }
}
