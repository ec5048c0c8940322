/*
 * Lists friends in a RecyclerView, each row showing a name, an optional nickname line, a round
 * photo and a challenge button. Every row's button shares one click listener, which reads the
 * bound Friend from the button's tag and forwards it to the optional ChallengeClickListener. Each
 * holder captures requestManager when it is created, so setRequestManager has to come before rows
 * are created, or their photos are never loaded. addFriends appends new friends without duplicates
 * and notifies the inserted range; clear empties the list.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Friend

class JoinedFriendsAdapter(
		friends: List<Friend>?,
		private val listener: JoinedFriendsFragment.ChallengeClickListener?
) : RecyclerView.Adapter<JoinedFriendsAdapter.JoinedFriendViewHolder>() {

	private var requestManager: RequestManager? = null

	/**
	 * clear and addFriends replace this reference instead of mutating the list.
	 */
	private var friends: List<Friend> = ArrayList()

	/**
	 * Relies on onBindViewHolder putting the bound Friend in the button's tag.
	 */
	private val clickListener = View.OnClickListener { view ->
		val friend = view.tag as Friend
		listener?.onChallengeClick(friend)
	}

	init {
		// The given list is used directly and has to be an ArrayList
		this.friends = friends as ArrayList<Friend>
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinedFriendViewHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(AppResources.layout.friend_joined_list_item, parent, false)
		// A later setRequestManager call does not reach holders that already exist.
		return JoinedFriendViewHolder(itemView, requestManager)
	}

	override fun getItemCount(): Int = friends.size

	override fun onBindViewHolder(holder: JoinedFriendViewHolder, position: Int) {
		val friend = friends[position]
		holder.bind(friend)
		// The tag is reset on every bind, so a recycled row reports the friend it currently shows.
		holder.challengeButton.tag = friend
		holder.challengeButton.setOnClickListener(clickListener)
	}

	fun clear() {
		friends = ArrayList()
		notifyDataSetChanged()
	}

	fun addFriends(friends: List<Friend>) {
		val oldSize = this.friends.size
		// distinct keeps first occurrences by Friend equality. For example, [A, B] plus [B, C]
		// gives [A, B, C]; oldSize is 2, so one item is reported inserted at position 2.
		this.friends = (this.friends + friends)
				.distinct()
				.toList()
		// If every added friend is already present, the count is 0.
		notifyItemRangeInserted(oldSize, this.friends.size - oldSize)
	}

	fun setRequestManager(requestManager: RequestManager?) {
		this.requestManager = requestManager
	}

	class JoinedFriendViewHolder(
			itemView: View,
			private val requestManager: RequestManager?
	) : RecyclerView.ViewHolder(itemView) {
		val challengeButton: Button = itemView.findViewById(AppResources.ViewIds.button_challenge)
		private val friendName: TextView = itemView.findViewById(AppResources.ViewIds.friend_name)
		private val friendNickName: TextView = itemView.findViewById(AppResources.ViewIds.tv_number)
		private val userImage: ImageView = itemView.findViewById(AppResources.ViewIds.userImage)


		fun bind(friendItem: Friend) {
			// Falls back to the nickname when displayName is null, and then hides the nickname
			// line so the same text is not shown twice.
			friendName.text = friendItem.displayName ?: friendItem.nickname
			friendNickName.text = friendItem.nickname
			if (friendItem.displayName == null) {
                friendNickName.visibility = View.GONE
			} else {
				friendNickName.visibility = View.VISIBLE
			}
			// With no RequestManager nothing is loaded; otherwise the default user drawable shows
			// while the photo loads and on failure.
			requestManager?.load(friendItem.photoUrl)?.apply(
					RequestOptions.circleCropTransform()
							.placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
							.error(AppResourceIds.DrawableRes.ic_def_user_red))
					?.into(userImage)
		}
	}

}
