/*
 * Exercises the wallet's money flows under Robolectric, using OkHttp requests against the test
 * backend. The pay helper plays the payment page by hand. It fetches the URL the WebView was
 * given, takes the payment id from the page, optionally marks it paid, reads the status page,
 * passes the status to JsInterface, and routes PaymentActivity's result back to the home. The test
 * checks the add-money limit, an unpaid and a paid top-up, a stepper-driven withdrawal, eleven
 * extra transfers, ledger paging and the coins page. It ends with Ledger set equality.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.Ledger
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.webpages.JsInterface
import com.bratatia.chaturdroid.feature.ui.webpages.PaymentActivity
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * A blocking GET; the headers the WebView used are copied so the backend receives the same
     * request. The body is read inside use, so the response is closed.
     */
    private fun get(url: String, headers: Map<String, String> = emptyMap()): String {
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }

    /** What the payment page does in the WebView: the provider's page, then its return page calling the app. */
    private fun pay(home: HomeActivity, paid: Boolean) {
        // The cast needs the wallet page in the container, so pay may only be called while that
        // page shows.
        val wallet = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as WalletFragment
        wallet.requireView().findViewById<Button>(R.id.buttonAddMoney).performClick()
        AppHost.settle(500)
        val dialog = wallet.childFragmentManager.findFragmentByTag("confirmAddMoneyDialog") as DialogFragment
        dialog.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        // payIntent is kept, because the payment's result must later be delivered to home as the
        // answer to this same intent.
        val payIntent = AppHost.next(home)
        val payment = AppHost.launch(PaymentActivity::class.java, payIntent).get()
        val web = shadowOf(payment.view<WebView>(R.id.webView))
        // With nothing typed in the dialog, the amount sent is 100.00.
        assertTrue(web.lastLoadedUrl.endsWith("v1/ledgers/start-pymnt?amt=100.00"))
        val page = get(web.lastLoadedUrl, web.lastAdditionalHttpHeaders)
        // The payment id is the run of hex digits and dashes that follows "Payment" in the page.
        val id = Regex("Payment ([0-9a-f-]+)").find(page)!!.groupValues[1]
        // Without markPaid, the status page reports the payment as not paid, which leaves the
        // balance at 0.
        if (paid) AppHost.backend.markPaid(id)
        val back = get(AppHost.backend.baseUrl + "v1/ledgers/pymnt-status?id=$id")
        // The status is the word the return page passes to paymentFinished, for example X in
        // paymentFinished('X').
        val status = Regex("paymentFinished\\('(\\w+)'\\)").find(back)!!.groupValues[1]
        (web.getJavascriptInterface("JSInterface") as JsInterface).paymentFinished(status)
        AppHost.settle(300)
        // paymentFinished must finish PaymentActivity on its own.
        assertTrue(payment.isFinishing)
        // Hands PaymentActivity's result code and intent to home, as the platform would after the
        // activity finishes.
        shadowOf(home).receiveResult(payIntent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        AppHost.settle(1500)
    }

    /**
     * Counts only the positions whose getItem is non-null, so null positions are not taken for
     * ledger entries.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).count { (list.adapter as LedgerAdapter).getItem(it) != null }

    @Test
    fun addMoneyThroughThePaymentPageWithdrawPageThroughTheLedgerAndSeeCoins() {
        val uid = AppHost.signUp("+919800000041", "wallet_user")
        val home = AppHost.launch(HomeActivity::class.java).get()
        // Tab index 4 is the profile, where constraintLayoutEr opens the wallet page.
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 4
        AppHost.settle(1000)
        home.view<ConstraintLayout>(R.id.constraintLayoutEr).performClick()
        AppHost.settle(1500)
        // This is a lambda, so each call reads the balance as it is currently shown.
        val money = { home.view<TextView>(R.id.textTotalMoney).text.toString() }

        // an amount typed above the most that can be added is refused in the dialog
        val wallet0 = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as WalletFragment
        wallet0.requireView().findViewById<Button>(R.id.buttonAddMoney).performClick()
        AppHost.settle(500)
        val tooMuch = wallet0.childFragmentManager.findFragmentByTag("confirmAddMoneyDialog") as DialogFragment
        // 20000 is above the 10000 maximum, which the message below quotes.
        tooMuch.requireView().findViewById<TextView>(R.id.addAmt).text = "20000"
        tooMuch.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        AppHost.settle(300)
        // A refused amount keeps the dialog open and shows the limit in textWithdraw_msg instead.
        assertTrue(tooMuch.dialog!!.isShowing)
        assertEquals(home.getString(R.string.wallet_amt_max_allowed, 10000.0), tooMuch.requireView().findViewById<TextView>(R.id.textWithdraw_msg).text.toString())
        tooMuch.requireView().findViewById<Button>(R.id.btnCancel).performClick()
        AppHost.settle(300)

        pay(home, paid = false)
        // The unpaid attempt leaves the backend balance at 0.0.
        assertEquals(0.0, AppHost.backend.users.getValue(uid).money, 0.0)
        pay(home, paid = true)
        // The paid attempt adds 100, shown without decimals as ₹ 100.
        assertEquals("₹ 100", money())

        val wallet = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as WalletFragment
        home.view<Button>(R.id.buttonWithdraw).performClick()
        AppHost.settle(500)
        // Withdrawal uses a different dialog tag, confirmDialog, from the add-money dialog.
        val withdraw = wallet.childFragmentManager.findFragmentByTag("confirmDialog") as DialogFragment
        // the stepper stops at the balance
        withdraw.requireView().findViewById<ImageButton>(R.id.buttonPlus).performClick()
        // With a balance of 100, plus cannot go above 100.00; minus then steps down 10 to 90.00.
        assertEquals("100.00", withdraw.requireView().findViewById<TextView>(R.id.withdrawAmt).text.toString())
        withdraw.requireView().findViewById<ImageButton>(R.id.buttonMinus).performClick()
        assertEquals("90.00", withdraw.requireView().findViewById<TextView>(R.id.withdrawAmt).text.toString())
        withdraw.requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        // 100 − 90 leaves ₹ 10.
        AppHost.settle(3000) { money() == "₹ 10" }
        assertEquals("₹ 10", money())

        // Eleven transfers of 0.5 are posted straight to the backend: 10 − 11 × 0.5 = 4.5. These
        // 11 are part of the 13 rows expected below.
        repeat(11) { AppHost.call("POST", "v1/ledgers", """{"operation":"xfer_to_paytm","amount":0.5}""") }
        // Going back and reopening the wallet reloads the page, so it shows the transfers made
        // outside the UI.
        home.onBackPressed()
        AppHost.settle(500)
        home.view<ConstraintLayout>(R.id.constraintLayoutEr).performClick()
        AppHost.settle(1500)
        val list = home.view<RecyclerView>(R.id.list)
        AppHost.settle(3000) { list.adapter!!.itemCount >= 10 }
        // After a first page of at least 10 rows, the scroll to the end brings in the remaining
        // entries.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppHost.settle(3000)
        assertEquals(13, rows(list))
        assertEquals("₹ 4.5", money())

        home.onBackPressed()
        AppHost.settle(500)
        home.view<ConstraintLayout>(R.id.constraintLayoutCoin).performClick()
        AppHost.settle(2000)
        // The coin balance is separate from money and shows 100 with no currency sign.
        assertEquals("100", home.view<TextView>(R.id.textTotalCoins).text.toString())
        // one page, its rows once: the welcome bonus
        assertEquals(1, rows(home.view(R.id.list)))
        // an entry and its later state are the same entry, in a set as in a list
        assertEquals(1, setOf(Ledger(id = "l1", amount = 5.0, status = "PENDING"), Ledger(id = "l1", amount = 5.0, status = "SUCCESS")).size)
    }
}
