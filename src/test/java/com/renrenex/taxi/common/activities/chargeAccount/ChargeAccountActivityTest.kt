package com.renrenex.taxi.common.activities.chargeAccount

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.renrenex.taxi.Backend
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.activities.payment.PaymentActivity
import com.renrenex.taxi.common.networking.socket.WalletTopUp
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ChargeAccountActivityTest {
    @Before
    fun start() {
        Backend.start()
        Backend.connectDriver()
    }

    /**
     * The currency and default amount are only sent together; with no currency the intent has no
     * extras, which is the plain top-up the later tests use.
     */
    private fun open(currency: String? = null, defaultAmount: Double = 0.0): ChargeAccountActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChargeAccountActivity::class.java)
        if (currency != null) intent.putExtra("currency", currency).putExtra("defaultAmount", defaultAmount)
        val activity = Robolectric.buildActivity(ChargeAccountActivity::class.java, intent).setup().get()
        // loadingMode turns false once the wallet answer has been handled, so every caller sees
        // the loaded balances and methods.
        Backend.waitFor { activity.binding.loadingMode == false }
        return activity
    }

    @Test
    fun loadsWalletAndFixesCurrency() {
        val activity = open("EUR", 20.0)
        assertEquals(listOf(42.5, 15.0), activity.walletItems.map { it.amount })
        assertEquals("EUR", activity.currency)
        assertEquals("€15.00", activity.binding.balanceAutocomplete.text.toString())
        // The expected fee follows the shortfall: 20.0 asked in EUR, less the €15.00 already held,
        // leaves 5.0, and the same figure fills the amount field.
        assertEquals(5.0, activity.tripFee, 0.001)
        assertEquals("5.0", activity.binding.textAmount.text.toString())
        // Four gateways are listed, and the EUR balance counts as not empty.
        assertEquals(4, activity.binding.layoutMethods.childCount)
        assertEquals(false, activity.binding.emptyBalance)
        // Gateway 2 is a link checkout, so selecting it enables the button but hides the card
        // input that gateway 1 shows.
        activity.findViewById<View>(2)!!.performClick()
        assertEquals(2, activity.selectedPayment!!.id)
        assertTrue(activity.binding.checkoutButton.isEnabled)
        assertEquals(View.GONE, activity.binding.cardInput.visibility)
    }

    @Test
    fun aBalanceInAnUnknownCurrencyIsListedByItsAmountAndCode() {
        // Tops the wallet up by 100.0 in the code ABC over the socket before the screen opens, so
        // the balance list already holds it when it loads.
        val topUp = WalletTopUp(1, "ABC", "pi_abc", 100.0, null, null, null)
        var done = false
        SocketNetworkDispatcher.instance.dispatch(topUp.event, topUp.params) { done = true }
        Backend.waitFor { done }
        // With no symbol known for the code, the entry reads as the raw amount followed by the
        // code.
        assertEquals("100.0 ABC", open().binding.balanceAutocomplete.text.toString())
    }

    @Test
    fun emptyWalletDialogCloses() {
        // This sign-in belongs to the seed's driver whose wallet is empty, and it replaces the
        // session opened in start.
        Backend.connectDriver("driver-2-signin")
        val activity = open()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Your wallet is empty.", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        // Dismissing the empty-wallet dialog also finishes the screen.
        dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyWalletWithCurrencyAsksFullAmount() {
        Backend.connectDriver("driver-2-signin")
        val activity = open("USD", 12.5)
        // With nothing held, the whole 12.5 is asked and the empty-balance layout is used.
        assertEquals(true, activity.binding.emptyBalance)
        assertEquals("12.5", activity.binding.textAmount.text.toString())
    }

    @Test
    fun topUpAsksForThePinOrTheOtpAndRetries() {
        // Gateway 3 is answered with a four-digit PIN and gateway 4 with a six-digit OTP, each on
        // a fresh screen.
        mapOf(3 to "1234", 4 to "123456").forEach { (gateway, code) ->
            val activity = open()
            activity.findViewById<View>(gateway)!!.performClick()
            // chargeAccount is called directly with a made-up token, which skips the card form.
            activity.chargeAccount(10.0, "tok$gateway")
            // An empty entry retries without a code, and the server asks again.
            listOf("", code).forEach { entry ->
                Backend.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                dialog.findViewById<TextView>(R.id.text1)!!.text = entry
                dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
            }
            // Once the right code is accepted, the screen finishes with RESULT_OK.
            Backend.waitFor { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun aPaymentCreditedOnceIsRefusedTheSecondTime() {
        val activity = open()
        activity.findViewById<View>(1)!!.performClick()
        // The first use of this token credits the wallet and closes the screen.
        activity.chargeAccount(10.0, "pi_paid_once")
        Backend.waitFor { activity.isFinishing }
        val again = open()
        again.findViewById<View>(1)!!.performClick()
        again.chargeAccount(10.0, "pi_paid_once")
        // The second use of the same token is refused by the server and shown as the generic error
        // banner, and the screen stays open for another try.
        Backend.waitFor { Backend.alertText == again.getString(R.string.error_unknown) }
        assertTrue(!again.isFinishing)
    }

    @Test
    fun checkoutByLink() {
        val activity = open()
        activity.findViewById<View>(2)!!.performClick()
        // A refused link ends the wait, so the form can be sent again.
        activity.binding.textAmount.text = "0"
        activity.binding.checkoutButton.performClick()
        // The zero amount comes back refused, and the refusal clears waitingForPayment.
        Backend.waitFor { activity.binding.waitingForPayment == false }
        activity.binding.textAmount.text = "7"
        activity.binding.checkoutButton.performClick()
        // The waiting flag is set as soon as the form is sent, before any answer arrives.
        assertEquals(true, activity.binding.waitingForPayment)
        Backend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The link answer opens the payment screen with the server's link as redirectionUrl, and
        // the waiting flag is cleared once that screen has been started.
        assertEquals(244, started.requestCode)
        assertEquals(false, activity.binding.waitingForPayment)
        val url = started.intent.getStringExtra("redirectionUrl")!!

        // The payment screen is built from the same intent; its only content child is a WebView,
        // which must have loaded the link.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started.intent).setup().get()
        val webView = payment.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Simulates the page moving to the return URL with a success status; the screen catches
        // this and finishes with a JSON paymentResult.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, PaymentActivity.returnUrl + "?status=success")
        assertTrue(payment.isFinishing)
        val result = shadowOf(payment).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        assertEquals(true, JSONObject(result.getStringExtra("paymentResult")!!).getBoolean("success"))

        // Handing that result back to the wallet screen finishes it with RESULT_OK as well.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun paymentCancelledByBack() {
        // Nothing listens on port 1, so the page never loads and only the back press can end the
        // screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java).putExtra("redirectionUrl", "http://127.0.0.1:1/pay/1")
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        payment.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).resultCode)
        // Backing out still returns a paymentResult extra, carrying an error code instead of
        // success.
        assertEquals(5, JSONObject(shadowOf(payment).resultIntent.getStringExtra("paymentResult")!!).getInt("errorCode"))
    }

    @Test
    fun checkoutByStripeAsksForClientSecretAndConfirms() {
        val activity = open()
        activity.findViewById<View>(1)!!.performClick()
        assertEquals(View.VISIBLE, activity.binding.cardInput.visibility)
        // Every card field is filled so that the checkout goes past the form and on to the server.
        activity.binding.cardInput.setCardNumber("4242424242424242")
        activity.binding.cardInput.setExpiryDate(12, 30)
        activity.binding.cardInput.setCvcCode("123")
        activity.binding.textAmount.text = "9.5"
        // The last banner can be left over from earlier tests, so the wait below looks for a
        // change from this text rather than for any banner.
        val before = Backend.alertText
        activity.binding.checkoutButton.performClick()
        // stripe is set once the server has answered the checkout.
        Backend.waitFor { activity.stripe != null }
        // Stripe's servers are out of reach: the confirmation comes back through PaymentRelayActivity as an error.
        Backend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The relay activity named in the started intent is built, and its result is passed back
        // as the platform would do on return.
        val relay = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        shadowOf(activity).receiveResult(started.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
        Backend.waitFor { Backend.alertText != before }
        // The failed confirmation shows as a banner, and the screen stays open.
        assertTrue(!activity.isFinishing)
    }
}
