/*
 * Feeds a `RecyclerView` with friends, showing each one's name, first phone number and an action
 * button. A click on the button reads the friend from the button's tag and passes it to the
 * `InviteClickListener`. The list can be cleared, or extended with new entries while dropping
 * duplicates.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones

class FriendsAdapter(friends: List<UserNameAndAllPhones>?, private val listener: InviteFriendsFragment.InviteClickListener?):
        RecyclerView.Adapter<FriendsAdapter.FriendViewHolder>() {

    /**
     * The list given to the constructor is cast to `ArrayList` and then replaced by new lists in
     * `clearFriends` and `updateFriends`.
     */
    private var friends: List<UserNameAndAllPhones> = friends as ArrayList<UserNameAndAllPhones>
    /**
     * Only read when a holder is created, so changing it affects only holders made afterwards.
     */
    var challengeMode = false

    /**
     * One listener is shared by every row; the friend comes from the clicked view's tag that
     * `bindHolder` sets.
     */
    private val itemClickListener = View.OnClickListener {
        val item = it.tag as UserNameAndAllPhones
        listener?.onInviteClicked(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    fun createHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(AppResources.layout.friend_list_item, parent, false)

        return FriendViewHolder(view, challengeMode)
    }

    fun bindHolder(holder: FriendViewHolder, position: Int) {
        val item = friends[position]
        holder.bind(item)

        holder.inviteButton.apply {
            // The tag is set on every bind because recycled holders are reused for other
            // positions.
            this.tag = item
            this.setOnClickListener(itemClickListener)
        }
    }

    fun clearFriends() {
        this.friends = ArrayList()
        notifyDataSetChanged()
    }

    fun updateFriends(friends: List<UserNameAndAllPhones>) {
        val itemCount = this.friends.size
        // Duplicates are removed by `equals`, and the first occurrence keeps its place. For
        // example, with 3 friends and an update of 2 where one is already present, the size
        // becomes 4. Rows are then inserted from position 3, with a count of 1.
        this.friends = (this.friends + friends).distinct()
        notifyItemRangeInserted(itemCount, this.friends.size - itemCount)
    }

    class FriendViewHolder(itemView: View, challengeMode: Boolean?): RecyclerView.ViewHolder(itemView) {

        private val friendNameView: TextView = itemView.findViewById(AppResources.ViewIds.friend_name)
        private val friendNumberView: TextView = itemView.findViewById(AppResources.ViewIds.tv_number)
        val inviteButton: Button = itemView.findViewById(AppResources.ViewIds.button_invite)

        /**
         * Chosen once per holder: the challenge label when `challengeMode` is true, the invite
         * label for false or null.
         */
        private val buttonLabelRes = if (challengeMode == true) {
            AppResourceIds.string.action_challenge
        } else {
            AppResourceIds.string.invite
        }

        fun bind(friend: UserNameAndAllPhones) {
            friendNameView.text = friend.name
            // Shows only the first phone. The text is null, so the view is blank, when the phones
            // are null or empty.
            friendNumberView.text = friend.phones?.firstOrNull()?.phoneNumber
            inviteButton.setText(buttonLabelRes)
        }
    }

}
