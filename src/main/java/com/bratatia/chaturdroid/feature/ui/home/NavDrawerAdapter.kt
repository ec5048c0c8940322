/*
 * Feeds a fixed list of drawer rows into a RecyclerView. Each row shows a title in its own color,
 * an icon, an optional counter, and either a switch or a trailing arrow. One checked listener
 * serves every switch and finds its row through the switch's tag, so binding must set the tag
 * before attaching the listener. Only the row with id 3 saves its switch to AppPreferences under
 * KEY_DRAWER_SWITCH, and binding reads it back from that key.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences

class NavDrawerAdapter(private val context: Context, data: List<NavDrawerItem>) : RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder>() {
    /**
     * Assigned only in init from data and never changed afterwards, so getItemCount stays at
     * data.size.
     */
    private var items = listOf<NavDrawerItem>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A switch without a NavDrawerItem tag gives a null id and stores nothing. Toggling the id 3
     * switch writes isChecked, true or false, to KEY_DRAWER_SWITCH.
     */
    private val checkedListener:  CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val item = buttonView?.tag as? NavDrawerItem
        when(item?.id) {
            3 -> {
                AppPreferences.putBoolean(context, AppPreferences.KEY_DRAWER_SWITCH, isChecked)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    init {
        items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavDrawerViewHolder {
        return NavDrawerViewHolder(
                inflater.inflate(R.layout.nav_drawer_item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: NavDrawerViewHolder, position: Int) {
        val item = items[position]

        holder.titleView.text = item.title
        // color and icon are resource ids, resolved against the adapter's context.
        holder.titleView.setTextColor(ContextCompat.getColor(context, item.color))
        holder.iconView.setImageDrawable(AppCompatResources.getDrawable(context, item.icon))

        if (item.counterVisibility) {
            holder.counterView.text = item.count
            holder.counterView.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden counter takes no space in the row.
            holder.counterView.visibility = View.GONE
        }

        holder.switchView.visibility = if (item.switchVisibility) View.VISIBLE else View.GONE

        // Only the row with id 3 restores its switch from preferences. Every other row starts
        // unchecked. The listener of the row's earlier item is dropped first, so it does not
        // store that item's switch.
        holder.switchView.setOnCheckedChangeListener(null)
        when(item.id) {
            3 -> {
                holder.switchView.isChecked = AppPreferences.getBoolean(context,AppPreferences.KEY_DRAWER_SWITCH, false)
            }
            else -> {
                holder.switchView.isChecked = false
            }
        }

        holder.switchView.tag = item
        holder.switchView.setOnCheckedChangeListener(checkedListener)

        // The arrow and the switch exclude each other. A row with switchVisibility true shows the
        // switch and hides the arrow, and the reverse holds when it is false.
        holder.nextView.visibility = if(!item.switchVisibility) View.VISIBLE else View.GONE
    }

    /**
     * Bounds-checked lookup. On a five-item list, positions -1 and 5 return null instead of
     * throwing, while 0 to 4 return items.
     */
    fun getItem(position: Int): NavDrawerItem? {
        return if (position >= 0 && position < items.size) {
            items[position]
        } else null
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    inner class NavDrawerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val counterView: TextView = itemView.findViewById(R.id.counter)
        val switchView: Switch = itemView.findViewById(R.id.switch1)
        val nextView: ImageView = itemView.findViewById(R.id.next)
    }


}
