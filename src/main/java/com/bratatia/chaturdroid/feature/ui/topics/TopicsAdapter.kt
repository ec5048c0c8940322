/*
 * Shows a fixed list of topic items in a RecyclerView, with one inflated row per item, and reports
 * a tapped row to an optional listener. Binding writes the item's icon and name into the row. It
 * also stores the item itself as the row view's tag, so the one shared click listener can read
 * back which topic was tapped without tracking positions.
 */
package com.bratatia.chaturdroid.feature.ui.topics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent

class TopicsAdapter(mValues: List<TopicsContent.TopicItem>, private val listener: TopicsFragment.TopicSelectedListener?) : RecyclerView.Adapter<TopicsAdapter.ViewHolder>() {

    private val mValues: List<TopicsContent.TopicItem>

    /**
     * One listener instance serves every row. It casts the clicked view's tag back to a TopicItem,
     * which works because bindTopic sets that tag before attaching the listener. When the listener
     * is null, taps do nothing.
     */
    private val mOnClickListener: View.OnClickListener
     = View.OnClickListener {
        val item = it.tag as TopicsContent.TopicItem
        listener?.onTopicSelected(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsAdapter.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: TopicsAdapter.ViewHolder, position: Int) {
        bindTopic(holder, position)
    }


    fun inflateViewHolder(parent: ViewGroup, viewType: Int): TopicsAdapter.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(AppResources.layout.fragment_topics, parent, false)
        return ViewHolder(view)
    }


    fun bindTopic(holder: TopicsAdapter.ViewHolder, position: Int) {
        val item: TopicsContent.TopicItem = mValues[position]
        holder.catImage.setImageDrawable(AppCompatResources.getDrawable(holder.catImage.context, item.iconRes))
        holder.contentText.setText(item.nameRes)
        // The tag and click listener are set again on every bind because RecyclerView reuses row
        // views for other positions, and a stale tag would report the wrong topic.
        with(holder.mView) {
            tag = item
            this.setOnClickListener(mOnClickListener) }
    }



    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val catImage: ImageView
        val contentText: TextView

        override fun toString(): String {
            return super.toString() + " '" + contentText.getText() + "'"
        }

        init {
            catImage = mView.findViewById(AppResources.ViewIds.cat_image)
            contentText = mView.findViewById(AppResources.ViewIds.content)
        }
    }

    init {
        this.mValues = mValues
    }
}
