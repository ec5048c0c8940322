/*
 * Renders the challenges the user has sent as a RecyclerView list, one row per Challenge in the
 * given list. onCreateViewHolder inflates a row and the holder finds its views once, and
 * onBindViewHolder fills them from the Challenge at that position and stores the Challenge in the
 * remind button's tag. A single click listener shared by all rows reads that tag back and hands
 * the Challenge to the RemindClickListener, so a tap reaches the owning fragment.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.ui.profile.TopicCatalog
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import java.util.Date

class ChallengesAdapter(
        private val mValues: List<Challenge>,
        private val listener: GivenChallengesFragment.RemindClickListener?)
    : RecyclerView.Adapter<ChallengesAdapter.ChallengeViewHolder>() {

    /**
     * Created once and shared by every row. It relies on onBindViewHolder having set the button's
     * tag to a Challenge. With a null listener, taps do nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        val challenge = v.tag as Challenge
        listener?.onRemind(challenge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(AppResources.layout.item_challanges, parent, false)
        return ChallengeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        val challenge = mValues[position]
        // topicTag must be non-null and exactly match a TopicsContent.Category constant name, or
        // the !! or valueOf throws while binding.
        holder.topicImage.setImageDrawable(AppCompatResources.getDrawable(holder.topicImage.context, TopicCatalog.iconFor(TopicsContent.Category.valueOf(challenge.topicTag!!))))
        holder.topicText.text = challenge.topicTag
        holder.opponentName.text = challenge.challenged?.displayName ?: challenge.challenged?.nickname
        if(challenge.challenger?.points != null)
        holder.challengerText.text = holder.challengerText.context.getString(AppResourceIds.string.you_scored_points, challenge.challenger?.points)
        // Remaining time is computed against the clock at bind time, so it only changes when the
        // row is bound again.
        holder.timeLeftText.text = AmountFormatter.timeLeft(Date(), challenge.validTill) + " left"
        holder.remindButton.run {
            // Rows without an invite link hide the button, since the reminder message embeds that
            // link.
            if(challenge.inviteLink == null)
                this.visibility = View.GONE
            else
                this.visibility = View.VISIBLE
            // Reset on every bind because holders are recycled, so the tag always points at the
            // row's current Challenge.
            this.tag = challenge
            this.setOnClickListener(clickListener)
        }
    }

    override fun getItemCount() = mValues.size

    inner class ChallengeViewHolder(private val mView: View)
        : RecyclerView.ViewHolder(mView) {

        val topicImage: ImageView = mView.findViewById(AppResources.id.image_topic)
        val topicText: TextView = mView.findViewById(AppResources.id.textTopic)
        val opponentName: TextView = mView.findViewById(AppResources.id.tv_opponent_name)
        val challengerText: TextView = mView.findViewById(AppResources.id.textChallenger)
        val timeLeftText: TextView = mView.findViewById(AppResources.id.tv_time_left)
        val remindButton: Button = mView.findViewById(AppResources.id.btn_remind)

        override fun toString(): String {
            return super.toString() + " '" + topicText.text + "'"
        }
    }
}
