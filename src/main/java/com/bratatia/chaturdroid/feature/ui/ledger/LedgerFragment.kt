/*
 * Shows a paged coin ledger list with pull-to-refresh, using a LedgerViewModel scoped to this
 * fragment. When scrolling nears the end, the adapter asks the view model for the next page, and
 * the swipe gesture asks it to refresh. Three live-data streams flow back. Ledger pages are
 * appended and their first row's balance goes to listener. The loading flag toggles the footer.
 * The refreshing flag drives the spinner and clears the adapter.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.model.Ledger
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class LedgerFragment : Fragment() {


    @Inject
    lateinit var ledgerViewModelFactory: LedgerViewModelFactory
    lateinit var ledgerViewModel: LedgerViewModel

    /**
     * The parent sets this directly rather than through arguments. While it is null, balance
     * changes go nowhere.
     */
    var listener:BalanceListener? = null
    companion object {
        fun newInstance(): LedgerFragment {
            val ledgerFragment = LedgerFragment()
            val args = Bundle()
            ledgerFragment.arguments = args
            return ledgerFragment
        }
    }

    interface BalanceListener{
        fun onBalanceChanged(balance:Double)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before anything in the
        // lifecycle reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(AppResources.layout.fragment_coins_history, container,false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ledgerViewModel = ViewModelProviders.of(this, ledgerViewModelFactory).get(LedgerViewModel::class.java)



        setupList()
    }


    private fun setupList(){
        val recyclerView = requireView().findViewById<RecyclerView>(AppResources.ViewIds.list)
        recyclerView?.apply {
            setHasFixedSize(true)
            // The layout manager must be set before LedgerAdapter is built, because its
            // constructor attaches the scroll listener and throws without a LinearLayoutManager.
            layoutManager = LinearLayoutManager(context)
        }

        val adapter =  LedgerAdapter(LedgerType.coin,recyclerView,emptyList<Ledger>().toMutableList()){
            ledgerViewModel.loadNextPage(LedgerType.coin)
        }
        recyclerView?.adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipe_refresh).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                ledgerViewModel.refresh(LedgerType.coin)
            }
        })

        // The view owns these observers, so a recreated view does not add to the old ones.
        ledgerViewModel.coinLedgers.observe(viewLifecycleOwner, Observer<List<Ledger>?> {
            adapter.addItems(it)
            // The first row is taken as the current balance. An empty list reports 0.0.
            val firstItem = adapter.getItem(0)
            listener?.onBalanceChanged(firstItem?.balance ?: 0.0)
        })

        ledgerViewModel.loading.observe(viewLifecycleOwner, LoadingObserver(adapter))
        ledgerViewModel.refreshing.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipe_refresh).isRefreshing = it==true
            // Every refreshing change clears the rows and paging state, whether a refresh starts or
            // ends.
            adapter.reset()
        })
        // Loading starts only after all observers are registered, so the first results reach this
        // view.
        ledgerViewModel.refresh(LedgerType.coin)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
