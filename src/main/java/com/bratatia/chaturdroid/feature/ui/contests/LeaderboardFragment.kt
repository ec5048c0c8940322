/*
 * Shows a ranked leaderboard and a separate myRank row for the current user's entry, shown while
 * scrolling until the list reaches that entry. Data comes from the newInstance arguments when the
 * view is built, or later from updateLeaderData, which swaps the adapter and rebinds the row. Both
 * paths set myRankIndex, which the scroll listener compares with the last visible position.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.core.R as CoreR
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.LeaderBoard
import kotlinx.android.synthetic.main.fragment_leaderboard_list.*

/**
 * A fragment representing a list of Items.
 */
class LeaderboardFragment : Fragment() {

    private var userId: String? = null
    private var leaderData: ArrayList<LeaderBoard>? = null
    // Stays -1 when there is no data or the user has no entry, which keeps the pinned row hidden.
    private var myRankIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Keys must match the ones newInstance writes.
            userId = it.getString("user-id")
            leaderData = it.getParcelableArrayList("leader-data")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_leaderboard_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list.layoutManager = LinearLayoutManager(list.context)
        // Shows an empty list when the arguments carried no data.
        list.adapter = LeaderboardAdapter(leaderData ?: emptyList())

        // Finds the first entry whose userId equals this.userId; a null userId matches only
        // entries whose userId is also null.
        val myRankItem = leaderData?.firstOrNull { it.userId == this.userId }
        bindMyRank(myRankItem)
        myRankIndex = leaderData?.indexOf(myRankItem) ?: -1

        // Toggles the pinned rank row depending on the visible range
        list.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The safe cast and the 0 defaults cover a missing or non-linear layout manager.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                val itemCount = layoutManager?.itemCount ?: 0
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                // The pinned row hides once lastVisiblePosition passes myRankIndex, e.g. index 5
                // with last 6. It also hides when itemCount is at most lastVisiblePosition + 1.
                // With index -1 it is always hidden, since positions are at least 0.
                if (lastVisiblePosition > myRankIndex || itemCount <= lastVisiblePosition + 1) {
                    myRank.visibility = View.GONE
                }else{
                    myRank.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun bindMyRank(myRankItem: LeaderBoard?) {
        // Binding always leaves the row hidden; only a later onScrolled call can show it.
        myRank?.visibility = View.GONE
        if (myRankItem != null) {
            // A null rank or points value leaves the field with no text.
            myRank?.findViewById<TextView>(R.id.item_number)?.text = myRankItem.rank?.toString()
            myRank?.findViewById<TextView>(R.id.item_points)?.text = myRankItem.points?.toString()
            // A null or empty displayName falls back to nickname.
            myRank?.findViewById<TextView>(R.id.content)?.text = if (TextUtils.isEmpty(myRankItem.displayName)) myRankItem.nickname else myRankItem.displayName
            context?.let {
                // Loads the photo cropped to a circle, with the default user icon both while
                // loading and on failure.
                GlideApp.with(it)
                        .load(myRankItem.photoUrl)
                        .apply(
                                RequestOptions.circleCropTransform()
                                        .placeholder(CoreR.drawable.ic_def_user_red)
                                        .error(CoreR.drawable.ic_def_user_red)
                        )
                        // Without a view yet there is no row to load into; onViewCreated binds it.
                        .into(myRank?.findViewById<ImageView>(R.id.leaderImage) ?: return)
            }
        }
    }

    // Can be called before the view exists or after it is gone: list and myRank are both null-safe
    // here.
    fun updateLeaderData(leaderData: ArrayList<LeaderBoard>) {
        this.leaderData = leaderData
        list?.adapter = LeaderboardAdapter(leaderData)

        val myRankItem = leaderData.firstOrNull { it.userId == this.userId }
        bindMyRank(myRankItem)
        // Same rule as in onViewCreated: -1 when the user has no entry.
        myRankIndex = leaderData.indexOf(myRankItem)
    }

    // True only while the fragment has a view, between onCreateView and onDestroyView.
    fun isFragmentHasLiveView() = view != null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The list goes in as a parcelable ArrayList, so LeaderBoard must be Parcelable; onCreate
         * reads it back.
         */
        fun newInstance(userId: String, leaderData: ArrayList<LeaderBoard>) =
                LeaderboardFragment().apply {
                    arguments = Bundle().apply {
                        putString("user-id", userId)
                        putParcelableArrayList("leader-data", leaderData)
                    }
                }
    }
}
