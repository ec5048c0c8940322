/*
 * Shows a list of notification entities in a RecyclerView and turns taps on their buttons or rows
 * into calls on the click listener. onBindViewHolder fills each row through the view holder and
 * stores the entity in the tag of each clickable view, so the single shared click handler can find
 * which item was tapped. The list is replaced, rather than changed in place, by the remove, clear
 * and add methods, and each of these then tells the adapter what changed.
 */
package com.bratatia.chaturdroid.feature.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.notification.NotificationsEntity
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class NotificationsAdapter(
    notifications: List<NotificationsEntity>?,
    private val listener: NotificationsFragment.NotificationClickListener?
) : RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {

    private var notifications: List<NotificationsEntity> = ArrayList()

    // The clear button goes to onItemClick, every other tagged view to onItemAction
    private val clickListener = View.OnClickListener { v ->
        val data: NotificationsEntity? = v.tag as? NotificationsEntity
        if (data != null) {
            if (v.id == R.id.btn_clear) {
                listener?.onItemClick(data)
            } else {
                listener?.onItemAction(data)
            }
        }
    }

    init {
        // The cast needs an ArrayList; a null argument or another List type throws here.
        this.notifications = notifications as ArrayList<NotificationsEntity>
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = notifications[position]
        holder.showNotification(item)
        holder.clearButton.tag = item
        holder.clearButton.setOnClickListener(clickListener)

        holder.acceptButton.tag = item
        holder.acceptButton.setOnClickListener(clickListener)
        // Rows are recycled and keep their old click listener, so clearing the tag makes the
        // handler's null check ignore taps on rows of other types.
        if (item.type == "CHALLENGE_COMPLETED") {
            holder.itemView.tag = item
            holder.itemView.setOnClickListener(clickListener)
        } else {
            holder.itemView.tag = null
        }
    }

    fun removeNotification(notificationsEntity: NotificationsEntity) {
        // Works on a copy and removes only the first equal entry; nothing happens if the entity is
        // absent, and every row is redrawn.
        notifications = notifications.toMutableList().apply {
            remove(notificationsEntity)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        notifications = ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notifications.size

    fun addNotifications(newNotifications: List<NotificationsEntity>) {
        val count = notifications.size
        // distinct drops duplicates and keeps the first one seen. With 5 rows and 3 new entries,
        // one of them already shown, the size becomes 7 and 2 rows are inserted at position 5.
        notifications = (notifications + newNotifications).distinct()
        notifyItemRangeInserted(count, notifications.size - count)
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.notification_title)
        private val imageView: ImageView = itemView.findViewById(R.id.notification_image)
        private val textView: TextView = itemView.findViewById(R.id.notification_text)
        private val timeView: TextView = itemView.findViewById(R.id.notification_time)
        val clearButton: ImageButton = itemView.findViewById(R.id.btn_clear)
        val acceptButton: Button = itemView.findViewById(R.id.btn_accept)

        fun showNotification(notificationItem: NotificationsEntity) {
            titleView.text = HtmlCompat.fromHtml(notificationItem.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
            textView.text = HtmlCompat.fromHtml(notificationItem.message.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // A missing creation time is shown as the current time.
            var date = notificationItem.creationTime
            if (date == null) {
                date = System.currentTimeMillis()
            }
            timeView.text = AmountFormatter.format(Date(date))
            // Without an image URL the image is hidden. Otherwise Glide center-crops the image,
            // and the banner drawable is shown while it loads or if loading fails.
            if (notificationItem.imgUrl != null) {
                imageView.visibility = View.VISIBLE
                GlideApp.with(imageView.context).load(notificationItem.imgUrl)
                    .apply(
                        RequestOptions.centerCropTransform()
                            .placeholder(R.drawable.community_banner)
                            .error(R.drawable.community_banner)
                    )
                    .into(imageView)
            } else {
                imageView.visibility = View.GONE
            }

            // Announcements cannot be cleared. Both visibilities are set each time because the
            // holder may have shown another type before.
            if (notificationItem.type == "ANNOUNCEMENTS") {
                clearButton.visibility = View.GONE
            } else {
                clearButton.visibility = View.VISIBLE
            }
            // The accept button appears only for entries that are not IN_APP, whose data parses as
            // JSON with a known event. CHALLENGE_RECEIVED labels it accept and CONTACT_JOINED
            // labels it challenge. Every other path hides it.
            if (notificationItem.data != null &&
                notificationItem.type != "IN_APP"
            ) {
                try {
                    val json = JSONObject(notificationItem.data)
                    val event = json.optString("event")
                    if (event == "CHALLENGE_RECEIVED") {
                        acceptButton.visibility = View.VISIBLE
                        acceptButton.setText(com.bratatia.chaturdroid.base.R.string.action_accept)
                    } else if (event == "CONTACT_JOINED") {
                        acceptButton.visibility = View.VISIBLE
                        acceptButton.setText(com.bratatia.chaturdroid.base.R.string.action_challenge)
                    } else {
                        acceptButton.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    // Data that is not valid JSON is logged and the button is hidden, so one bad
                    // entry does not break the bind.
                    AppLogger.error("Error", "In Parsing data", e)
                    acceptButton.visibility = View.GONE
                }
            } else {
                acceptButton.visibility = View.GONE
            }
        }
    }
}
