/*
 * Opens a payments page in a WebView. The intent's URL_PREMIUM_TYPE extra picks a redirect query
 * to append to the view model's proxyUrlPayments, and the close icon gets a FinishClickListener. A
 * progress bar stays visible until ProgressWebViewClient sees a page finish, and the same client
 * decides which links it loads itself.
 */
package com.zalnerix.wallet.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.wallet.listeners.FinishClickListener
import app.wallet.viewmodel.LoginViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WebViewPaymentsActivity : AppCompatActivity() {

    /**
     * Resolved through Koin on first use, inside onCreate, so no locking is used.
     */
    private val paymentsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginViewModel>()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_payments)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(FinishClickListener(this))

        val progressBar = findViewById<ProgressBar>(R.id.pb_sync)
        progressBar.visibility = View.VISIBLE

        // A missing extra gives -1. Any value that matches neither SERVICES nor CREDITS loads
        // proxyUrlPayments on its own.
        val optionPremiumUrl =
            intent.getIntExtra("URL_PREMIUM_TYPE", -1)

        val urlToLoad = if (optionPremiumUrl.toInt() == UrlsPremiumType.SERVICES.id) {
            paymentsViewModel.proxyUrlPayments +
                paymentsViewModel.context.getString(
                    R.string.url_base_payments_query_redirect_services
                )
        } else if (optionPremiumUrl.toInt() == UrlsPremiumType.CREDITS.id) {
            paymentsViewModel.proxyUrlPayments +
                paymentsViewModel.context.getString(
                    R.string.url_base_payments_query_redirect_credits
                )
        } else {
            paymentsViewModel.proxyUrlPayments
        }

        // Both settings and the client are set before loadUrl, so they are in effect for the first
        // page.
        findViewById<WebView>(R.id.webview_payments).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview_payments).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webview_payments).webViewClient =
            ProgressWebViewClient(findViewById(R.id.pb_sync))

        findViewById<WebView>(R.id.webview_payments).loadUrl(urlToLoad)
    }

    class ProgressWebViewClient(private val progressBar: View) : WebViewClient() {
        /**
         * Called for each finished page; hiding a bar that is already hidden has no effect.
         */
        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
        }

        // Pages on the payments host stay inside this WebView
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The host comparison is exact, so a subdomain or a URL without a host takes the false
            // branch, and the WebView then continues loading the URL itself.
            val url_parsed = Uri.parse(url)

            return if ("www.payments.fitnessclub.example" == url_parsed.host) {
                view.loadUrl(url)
                true
            } else {
                false
            }
        }
    }
}
