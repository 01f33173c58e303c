package com.renrenex.taxi.common.activities.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renrenex.taxi.common.Config

/**
 * Shows the payment page at the "redirectionUrl" extra. The page ends by sending the browser to
 * [returnUrl], the serverUrl given to GetPaymentLink, with a `status` query: "success", or any
 * other word for a refused payment. Back cancels. The outcome goes back as "paymentResult".
 */
class PaymentActivity : AbstractPaymentActivity() {
    companion object {
        val returnUrl get() = Config.Backend + "payment_result"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(returnUrl)) {
                    return false
                }
                val result = PaymentResult()
                result.isSuccess = Uri.parse(url).getQueryParameter("status") == "success"
                if (!result.isSuccess) {
                    result.setErrorCode(PaymentErrorCode.PAYMENT_REFUSED_ERROR)
                }
                handlePaymentResult(result)
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("redirectionUrl")!!)
    }

    override fun onBackPressed() {
        val result = PaymentResult()
        result.isSuccess = false
        result.setErrorCode(PaymentErrorCode.PAYMENT_CANCELLED_ERROR)
        handlePaymentResult(result)
    }

    override fun handlePaymentResult(result: PaymentResult) {
        setResult(if (result.isSuccess) RESULT_OK else RESULT_CANCELED, Intent().putExtra("paymentResult", result.toString()))
        finish()
    }
}
