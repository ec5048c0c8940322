/*
 * Backs the ledger list with rows of one LedgerType plus an optional loading footer, and pages
 * through an EndlessScrollListener attached in the constructor. When scrolling nears the end, the
 * listener calls onLoadMore unless a load is marked in progress. New pages arrive through
 * addItems, which clears that mark. setLoading shows or hides the footer and reset clears
 * everything.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.model.Ledger
import com.bratatia.chaturdroid.feature.ui2.EndlessScrollListener

class LedgerAdapter constructor(
    private val type:LedgerType,
    private val recyclerView: RecyclerView?,
    items: MutableList<Ledger>,
    private val onLoadMore: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * addItems reassigns this to a fresh filtered copy, so after the first page the adapter no
     * longer shares the caller's list.
     */
    private var items = items

    private var loading = false
    private var showFooter = false
    private lateinit var scrollListener : EndlessScrollListener

    fun addItems(items: List<Ledger>?){
        loading = false
        items?.let {
            this.items.addAll(it)
            this.items = this.items.filterNotNull().toMutableList()
            notifyDataSetChanged()
        }

    }

    fun getItem(position: Int): Ledger? {
        return items.getOrNull(position)
    }

    @Synchronized
    fun reset(){
        // loading stays true after a reset, so scroll-triggered loads are held off until addItems
        // or setLoading(false) runs.
        loading = true
        showFooter = false
        items.clear()
        scrollListener.reset()
        notifyDataSetChanged()

    }

    @Synchronized
    fun setLoading(isLoading:Boolean){
        // The guard compares against showFooter, so a repeated value neither changes loading nor
        // redraws.
        if(isLoading == showFooter){
            return
        }

        loading = isLoading

        showFooter = isLoading
        notifyDataSetChanged()

    }


    init {
        // Set up scroll listener
        if (recyclerView?.layoutManager is LinearLayoutManager) {
            scrollListener = object : EndlessScrollListener(recyclerView?.layoutManager!! as LinearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    if(!loading){
                        this@LedgerAdapter.onLoadMore?.invoke()
                    }
                }
            }
            recyclerView?.addOnScrollListener(scrollListener)

        } else {
            throw RuntimeException("LinearLayoutManager is not set on recycler view")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the item count are the footer. With 5 items and the footer shown,
        // getItemCount is 6 and position 5 gets type 1.
        return when (position >= items.size) {
            true -> 1
            false -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LedgerViewHolder.create(parent,type)
            1 -> NetworkStateViewHolder.create(parent)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LedgerViewHolder -> holder.bind(items[position])
            is NetworkStateViewHolder -> holder.setLoading(true)
        }
    }

    override fun getItemCount(): Int {
        return items.size + (if (!showFooter) 0 else 1)
    }
}
