/*
 * Shows the user's money ledger and current balance, and starts the withdraw and add-money flows
 * from it. Dagger injects the view-model factories in onCreate. onActivityCreated then gets the
 * HomeViewModel scoped to the activity and the withdraw and ledger view models scoped to this
 * fragment, builds the ledger list and observes withdraw results. Each ledger emission refreshes
 * the balance text and rebinds the withdraw button. Completed withdraws, failed withdraws and
 * returns from the payment screen each trigger a ledger refresh. Limits and blocking flags come
 * from the host BaseActivity's remote config, with fixed fallbacks when it is unavailable.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bratatia.chaturdroid.base.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.Ledger
import com.bratatia.chaturdroid.feature.model.WithdrawResult
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.webpages.PaymentActivity
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.support.AndroidSupportInjection
import java.text.DecimalFormat
import javax.inject.Inject

class WalletFragment : Fragment() {
    companion object Factory {
        /**
         * Creates the fragment with an empty argument Bundle; no arguments are read anywhere
         * below.
         */
        fun newInstance(): WalletFragment {
            val args = Bundle()
            val fragment = WalletFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var withdrawViewModelFactory: WithdrawViewModelFactory

    lateinit var withdrawViewModel: WithdrawViewModel

    @Inject
    lateinit var ledgerViewModelFactory: LedgerViewModelFactory

    lateinit var ledgerViewModel: LedgerViewModel

    /**
     * Used only as the log tag when a withdraw succeeds.
     */
    private val tag = "WalletFragment"

    /**
     * Identifies the PaymentActivity result in onActivityResult; results with any other request
     * code are ignored there.
     */
    private val paymentRequestCode = 18003
    /**
     * Drops trailing zeros and keeps at most two decimals, so 100.0 shows as "100" and 12.349
     * shows as "12.35".
     */
    private val amountFormat = DecimalFormat("0.##")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject factories are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * This runs after onViewCreated, so the view already exists when setupLedgerList calls
     * requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        homeViewModel = ViewModelProviders
            .of(activity!!, homeViewModelFactory)
            .get(HomeViewModel::class.java)

        withdrawViewModel = ViewModelProviders
            .of(this, withdrawViewModelFactory)
            .get(WithdrawViewModel::class.java)

        ledgerViewModel = ViewModelProviders
            .of(this, ledgerViewModelFactory)
            .get(LedgerViewModel::class.java)

        // Must follow the ledgerViewModel assignment, because its observers and refresh call read
        // that lateinit field.
        setupLedgerList()

        // Tied to the view lifecycle, so results that arrive while there is no view are not
        // handled.
        withdrawViewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            handleWithdrawResult(it)
        })

        (activity as? BaseActivity)?.fetchRemoteConfig()
    }

    /**
     * A null balance skips both the text and the click listener. Every ledger emission calls this,
     * so the listener is replaced each time and captures the latest balance.
     */
    private fun showBalance(balance: Double?) {
        balance?.let {
           view?.findViewById<TextView>(AppResources.ViewIds.textTotalMoney)?.text = String.format("\u20b9 %s", amountFormat.format(it))
            view?.findViewById<Button>(AppResources.ViewIds.buttonWithdraw)?.setOnClickListener {
                val remoteConfig = (activity as? BaseActivity)?.remoteConfig
                // Without remote config, the minimum withdraw amount is 100.0 and withdrawing is
                // blocked.
                val min = remoteConfig?.getDouble("min_withdraw_amt") ?: 100.0
                val block = remoteConfig?.getBoolean("block_withdraw") ?: true
                val confirm = WithdrawConfirmDialog.newInstance(balance,min, block)
                confirm.setListener(object : WithdrawConfirmDialog.WithdrawConfirmListener {
                    override fun onWithdrawConfirmed(amount: Double) {
                        withdrawViewModel.requestWithdraw(amount)
                    }
                })
                // Any dialog already under this tag is removed in the same transaction, so
                // repeated taps leave only one confirm dialog on screen.
                val ft = childFragmentManager.beginTransaction()
                childFragmentManager.findFragmentByTag("confirmDialog")?.let {
                    ft.remove(it)
                }
                ft.addToBackStack(null)
                confirm.show(ft, "confirmDialog")
            }
        }
    }

    public fun showAddMoneyDialog() {
        val remoteConfig = (activity as? BaseActivity)?.remoteConfig
        // Fallback limits are 10.0 to 10000.0 when there is no remote config.
        val min = remoteConfig?.getDouble("min_add_amt") ?: 10.0
        val max = remoteConfig?.getDouble("max_add_amt") ?: 10000.0
        // Adding money stays blocked unless the remote config allows it
        val block = remoteConfig?.getBoolean("block_add_money") != false

        // The arguments are passed in the order max, min, block.
        val confirm = AddMoneyConfirmFragment.newInstance(max, min, block)

        confirm.setListener(object : AddMoneyConfirmFragment.AddMoneyConfirmListener{
            override fun onAmountConfirmed(amount: Double) {
                // The amount travels as a Double extra. Whatever PaymentActivity returns comes
                // back through onActivityResult under paymentRequestCode.
                val payIntent = Intent(activity, PaymentActivity::class.java)
                payIntent.putExtra("key_amt_to_load", amount)
                startActivityForResult(payIntent, paymentRequestCode)
            }
        })
        val ft = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentByTag("confirmAddMoneyDialog")?.let {
            ft.remove(it)
        }
        ft.addToBackStack(null)
        confirm.show(ft, "confirmAddMoneyDialog")
    }

    private fun setupLedgerList() {
        // A missing view only skips the list setup here, but the requireView calls below throw if
        // there is no view.
        val list = view?.findViewById<RecyclerView>(AppResources.ViewIds.list)
        list?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
        }
        // The adapter starts empty. Its callback asks the view model for the next money page when
        // more rows are needed.
        val adapter = LedgerAdapter(
            LedgerType.money, requireView().findViewById<RecyclerView>(AppResources.ViewIds.list), listOf<Ledger>().toMutableList(),
            {ledgerViewModel.loadNextPage(LedgerType.money)}
        )
        view?.findViewById<RecyclerView>(AppResources.ViewIds.list)?.adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipe_refresh).setOnRefreshListener {
            ledgerViewModel.refresh(LedgerType.money)
        }

        // The view owns these observers, so a recreated view does not add to the old ones.
        ledgerViewModel.moneyLedgers.observe(viewLifecycleOwner, Observer {
            adapter.addItems(it)
            // The balance comes from the adapter's first item. An empty list yields null, which
            // shows "₹ 0".
            val top = adapter.getItem(0)
            showBalance(top?.balance ?: 0.0)
        })
        ledgerViewModel.loading.observe(viewLifecycleOwner, Observer {
            adapter.setLoading(it == true)
        })
        // Every refreshing emission, true or false, sets the spinner and resets the adapter.
        ledgerViewModel.refreshing.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipe_refresh).isRefreshing = (it == true)
            adapter.reset()
        })
        // Starts the first load. Its results reach the adapter only through the observers
        // registered above.
        ledgerViewModel.refresh(LedgerType.money)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here, because the fragment manager attaches
        // it.
        return inflater.inflate(AppResources.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val remoteConfig = (activity as? BaseActivity)?.remoteConfig
        // Uses the same null-means-blocked rule as showAddMoneyDialog. It is read once, before
        // onActivityCreated calls fetchRemoteConfig, so the button's visibility does not change
        // until the view is created again.
        val block = remoteConfig?.getBoolean("block_add_money") != false

        view.findViewById<ImageButton>(AppResources.ViewIds.buttonBack)?.setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<Button>(AppResources.ViewIds.buttonAddMoney)?.visibility = if(block) View.GONE else View.VISIBLE

        view.findViewById<Button>(AppResources.ViewIds.buttonAddMoney)?.setOnClickListener {
            showAddMoneyDialog()
        }

    }

    /**
     * Maps each withdraw state to progress, error or success UI. The ERROR and SUCCESS states both
     * reload the ledger so the balance matches the server.
     */
    private fun handleWithdrawResult(withdrawResultResource: Resource<WithdrawResult>) {
        when(withdrawResultResource.status) {
            LoadState.LOADING -> {
                (activity as? AppCompatActivity)?.let {
                    UiUtils.showProgress(it, "Withdrawing money to your PayTm wallet.")

                }
            }
            LoadState.ERROR -> {
                (activity as? AppCompatActivity)?.let {
                    UiUtils.hideProgress(it)
                }
                (activity as? AppCompatActivity)?.let {
                    UiUtils.showResponseError(it, withdrawResultResource.data)
                }
                // For this message key the withdraw button is disabled and dimmed. showBalance
                // only rebinds the click listener, so the button stays disabled until the view is
                // recreated.
                if(withdrawResultResource.data?.mesgKey == "internal_error_no_retry")
                {
                    view?.findViewById<Button>(AppResources.ViewIds.buttonWithdraw)?.isEnabled = false
                    view?.findViewById<Button>(AppResources.ViewIds.buttonWithdraw)?.alpha = 0.5f
                }

                ledgerViewModel.refresh(LedgerType.money)
            }
            LoadState.SUCCESS -> {
                (activity as? AppCompatActivity)?.let {
                    UiUtils.hideProgress(it)
                }
                // Logs the response payload at error level, even though the withdraw succeeded.
                AppLogger.e(tag, withdrawResultResource.data?.data?.toString())
                (activity as? AppCompatActivity)?.let {
                    UiUtils.showSnackbar(it, getString(AppResourceIds.StringRes.success))
                }
                ledgerViewModel.refresh(LedgerType.money)
            }
            // Nothing happens for COMPLETED, so any progress shown stays as it is.
            LoadState.COMPLETED -> {

            }
            else -> {
                (activity as? AppCompatActivity)?.let {
                    // Any other state hides the progress indicator.
                    UiUtils.hideProgress(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            // The ledger refreshes whatever the resultCode is, so a cancelled payment also
            // triggers a reload.
            paymentRequestCode -> {
                ledgerViewModel.refresh(LedgerType.money)
            }
        }
    }

    override fun onResume() {
        // Hides the host activity's action bar every time this fragment resumes. Nothing in this
        // fragment shows it again.
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
