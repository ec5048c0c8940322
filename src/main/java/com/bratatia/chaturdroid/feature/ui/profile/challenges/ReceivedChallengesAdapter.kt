/*
 * Renders challenges the user has received, one row per Challenge, with accept and dismiss
 * buttons. Binding fills each row from the Challenge at its position and stores that Challenge in
 * both buttons' tags. Two listeners shared across all rows read the tag and forward it to
 * ChallengeAcceptListener's onAccept or onDecline. The opponent shown is the challenger, the
 * reverse of the given-challenges list.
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
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.enums.QuizState
import com.bratatia.chaturdroid.feature.ui.profile.TopicCatalog
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import java.util.Date

class ReceivedChallengesAdapter(
        private val mValues: List<Challenge>,
        private val listener: ReceivedChallengesFragment.ChallengeAcceptListener?)
    : RecyclerView.Adapter<ReceivedChallengesAdapter.ReceivedViewHolder>() {

    /**
     * Shared by all rows and depends on the tag set in onBindViewHolder. A null listener makes
     * taps no-ops.
     */
    private val acceptClickListener = View.OnClickListener { v ->
        val challenge = v.tag as Challenge
        listener?.onAccept(challenge)
    }

    private val dismissClickListener = View.OnClickListener { v ->
        val challenge = v.tag as Challenge
        listener?.onDecline(challenge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceivedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(AppResources.layout.item_rec_challanges, parent, false)
        return ReceivedViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReceivedViewHolder, position: Int) {
        val challenge = mValues[position]
        // Throws if topicTag is null or names no TopicsContent.Category constant.
        holder.topicImage.setImageDrawable(AppCompatResources.getDrawable(holder.topicImage.context, TopicCatalog.iconFor(TopicsContent.Category.valueOf(challenge.topicTag!!))))
        holder.topicText.text = challenge.topicTag
        holder.opponentName.text = challenge.challenger?.displayName ?: challenge.challenger?.nickname
        // Computed against the current time at bind, so it stays fixed until the row rebinds.
        holder.timeLeftText.text = AmountFormatter.timeLeft(Date(), challenge.validTill) + " left"
        holder.acceptButton.run {
            // Accept appears only while the recipient's state is NOT_STARTED. INVISIBLE keeps its
            // space so the row layout does not shift, and dismiss is always offered.
            this.visibility = if (challenge.challenged?.state == QuizState.NOT_STARTED) View.VISIBLE else View.INVISIBLE
            this.tag = challenge
            this.setOnClickListener(acceptClickListener)
        }
        holder.dismissButton.run {
            // Tags are rewritten on every bind because recycled holders would otherwise keep an
            // earlier row's Challenge.
            this.tag = challenge
            this.setOnClickListener(dismissClickListener)
        }
    }

    override fun getItemCount() = mValues.size

    inner class ReceivedViewHolder(private val mView: View)
        : RecyclerView.ViewHolder(mView) {

        val topicImage: ImageView = mView.findViewById(AppResources.id.image_topic)
        val topicText: TextView = mView.findViewById(AppResources.id.textTopic)
        val opponentName: TextView = mView.findViewById(AppResources.id.tv_opponent_name)
        val timeLeftText: TextView = mView.findViewById(AppResources.id.tv_time_left)
        val acceptButton: Button = mView.findViewById(AppResources.id.btn_accept)
        val dismissButton: Button = mView.findViewById(AppResources.id.btn_dismiss)

        override fun toString(): String {
            return super.toString() + " '" + topicText.text + "'"
        }
    }
}
